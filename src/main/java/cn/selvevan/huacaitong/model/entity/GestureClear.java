/*
 * A class with no fields or methods, so an instance carries only its type.
 */
package cn.selvevan.huacaitong.model.entity;

public class GestureClear {
}
