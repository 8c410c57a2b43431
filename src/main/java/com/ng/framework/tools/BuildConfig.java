package com.ng.framework.tools;

/**
 * 进行部分属性设置
 *
 */
public class BuildConfig {
    //版本名称
    public static String VERSION_NAME = "";
}
