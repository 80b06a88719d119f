package cn.selvevan.huacaitong.module.user.login;

import android.content.Context;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;
import com.jallanex.mvpframework.MVPView;

/**
 * 登录界面合同类。
 */

public interface LoginConvention
{
    /**
     * View
     */
    interface View extends MVPView<Presenter>
    {
        /**
         * 登录
         */
        void login();

        /**
         * 请求获取验证码
         * @param phone     手机号码
         */
        void loadCode(String phone);
    }

    /**
     * Presenter
     */
    interface Presenter extends MVPPresenter
    {
        /**
         * 请求获取验证码
         * @param context       上下文
         * @param param         请求参数
         * @param url           请求URL的Key
         * @param clazz         返回值类型
         */
        void requestCode(Context context, BaseRequestEntity param, String url, Class clazz);

        /**
         * 请求登录
         * @param context       上下文
         * @param param         请求参数
         * @param url           请求URL的Key
         * @param clazz         返回值类型
         */
        void requestLogin(Context context, BaseRequestEntity param, String url, Class clazz);

        /**
         * @param context        上下文
         * @param param          请求参数
         * @param url            请求URL的Key
         * @param clazz          返回值类型
         */
        void requestYingMiToken(Context context, BaseRequestEntity param, String url, Class clazz);
    }
}
