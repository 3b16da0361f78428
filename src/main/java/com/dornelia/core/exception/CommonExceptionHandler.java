package com.dornelia.core.exception;

/**
 * 异常处理的基类
 */
public class CommonExceptionHandler {

}
