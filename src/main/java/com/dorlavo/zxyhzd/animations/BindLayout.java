/*
 * Runtime-visible, inherited class annotation holding a layout resource id and a status-bar flag
 * that defaults to true.
 */
package com.dorlavo.zxyhzd.animations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface BindLayout {

    int value();

    //是否展示状态栏,默认展示
    boolean showStartBar() default true;


}
