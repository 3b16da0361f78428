/*
 * Turns MyBatisSystemException into a failed Result for web responses. A ServiceException found as
 * the deepest cause keeps its own error code and message, such as the tenant error raised during
 * SQL parsing. Any other cause is logged and reported as a generic server error.
 */
package com.dornelia.jdbc.exception;

import com.dornelia.core.base.Result;
import com.dornelia.core.constant.CommonResultConstant;
import com.dornelia.core.exception.CommonExceptionHandler;
import com.dornelia.core.exception.ServiceException;

import org.mybatis.spring.MyBatisSystemException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

@ControllerAdvice
public class MybatisExceptionHandler extends CommonExceptionHandler {
    private static final Logger logger = LoggerFactory.getLogger(MybatisExceptionHandler.class);

    @ExceptionHandler(MyBatisSystemException.class)
    @ResponseBody
    public Object myBatisSystemException(MyBatisSystemException e){
        // The deepest cause is used because MyBatis wraps exceptions thrown inside plugins, such
        // as the tenant parser, in one or more layers.
        Throwable mostSpecificCause = e.getMostSpecificCause();
        if(mostSpecificCause instanceof ServiceException){
            ServiceException se = (ServiceException) mostSpecificCause;
            // Logs the exception wrapped by the ServiceException if there is one, otherwise the
            // ServiceException itself.
            logger.error(se.getMessage(),se.getException() == null ? se :se.getException() );
            return new Result().fail(se.getErrorCode(),se.getErrorMsg());
        }
        logger.error(e.getMessage(),e);
        return new Result().fail(CommonResultConstant.SERRVER_ERROR.code(),CommonResultConstant.SERRVER_ERROR.message());
    }

}
