/*
 * Extends the MyBatis-Plus base mapper with alwaysUpdateSomeColumnById, whose SQL is registered by
 * the sqlInjector bean in MybatisPlusConfig rather than written here.
 */
package com.dornelia.jdbc.base;

import com.baomidou.mybatisplus.core.toolkit.Constants;

import org.apache.ibatis.annotations.Param;

public interface BaseMapper<T> extends com.baomidou.mybatisplus.core.mapper.BaseMapper<T> {

    /***************************************************************************
     *
     * 修改某一列
     *
     ***************************************************************************/
    public int alwaysUpdateSomeColumnById(@Param(Constants.ENTITY) T entity);

}
