/*
 * Wraps android.util.Log at the error, warn, debug, verbose and info levels, each with and without
 * a Throwable. Every call is dropped while the static flag is false. The flag starts true, and
 * switchEnable changes it for all callers in the process.
 */
package com.jallanex.apolloinfrastructure.log;

import android.util.Log;

public class BaseLog {
    //是否输出日志
    private static boolean sEnableLog = true;

    public static boolean isEnableLog() {
        return sEnableLog;
    }

    /**
     * Affects every later call from any class, because the flag is static.
     */
    public static void switchEnable(boolean enableLog) {
        sEnableLog = enableLog;
    }
      
    public static void logE(String tag,String msg){
    	if (sEnableLog) {
            Log.e(tag, msg);
        }
    }	
    	
    /**
     * Forwards the throwable so that Log appends its stack trace after the message.
     */
    public static void logE(String tag,String msg, Throwable throwable){
    	if (sEnableLog) {
            Log.e(tag, msg,throwable);
        }
    }  
    
    public static void logW(String tag,String msg){
    	if (sEnableLog) {
            Log.w(tag, msg);
        }
    }	
    	
    public static void logW(String tag,String msg, Throwable throwable){
    	if (sEnableLog) {
            Log.w(tag, msg,throwable);
        }
    }  
    
    public static void logD(String tag,String msg){
    	if (sEnableLog) {
            Log.d(tag, msg);
        }
    }	
    	
    public static void logD(String tag,String msg, Throwable throwable){
    	if (sEnableLog) {
            Log.d(tag, msg,throwable);
        }
    }  
    
    public static void logV(String tag,String msg){
    	if (sEnableLog) {
            Log.v(tag, msg);
        }
    }	
    	
    public static void logV(String tag,String msg, Throwable throwable){
    	if (sEnableLog) {
            Log.v(tag, msg,throwable);
        }
    }  
    
    public static void logI(String tag,String msg){
    	if (sEnableLog) {
            Log.i(tag, msg);
        }
    }	
    	
    public static void logI(String tag,String msg, Throwable throwable){
    	if (sEnableLog) {
            Log.i(tag, msg,throwable);
        }
    }  
 
}
