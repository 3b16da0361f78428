/*
 * Builds two MyBatis-Plus beans: a pagination interceptor that carries a tenant SQL parser, and a
 * SQL injector that adds one extra mapper method. The tenant parser adds a tenant_id condition,
 * taken from the current request, to each table it does not filter out. Tables are filtered out by
 * the configurable ignoreTables list, or when no request is available. The ignore list is read on
 * every parse, so setIgnoreTables should be called before queries run.
 */
package com.dornelia.jdbc.config;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.injector.AbstractMethod;
import com.baomidou.mybatisplus.core.injector.DefaultSqlInjector;
import com.baomidou.mybatisplus.core.parser.ISqlParser;
import com.baomidou.mybatisplus.extension.injector.methods.AlwaysUpdateSomeColumnById;
import com.baomidou.mybatisplus.extension.plugins.PaginationInterceptor;
import com.baomidou.mybatisplus.extension.plugins.tenant.TenantHandler;
import com.baomidou.mybatisplus.extension.plugins.tenant.TenantSqlParser;
import com.dornelia.core.constant.CommonResultConstant;
import com.dornelia.core.exception.ServiceException;
import com.dornelia.core.util.HttpServletRequestUtil;

import java.util.ArrayList;
import java.util.List;

import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.LongValue;

import org.springframework.context.annotation.Bean;

/**
 * mybatisPlus 配置
 */

public class MybatisPlusConfig {

    /**
     * Table names or prefix patterns ending in "*" that never get a tenant condition; null or
     * empty means no table is exempt by name.
     */
    private String[] ignoreTables;


    /**
     * 分页插件，附带多租户 SQL 解析
     */
    @Bean
    public PaginationInterceptor paginationInterceptor() {

        PaginationInterceptor paginationInterceptor = new PaginationInterceptor();
        List<ISqlParser> sqlParserList=new ArrayList<>();

        TenantSqlParser tenantSqlParser = new TenantSqlParser();
        tenantSqlParser.setTenantHandler(new TenantHandler() {
            @Override
            public Expression getTenantId(boolean where) {
                // Wraps the request's tenant id as a numeric SQL literal for the tenant_id
                // condition.
                return new LongValue(HttpServletRequestUtil.getTenantId());
            }

            @Override
            public String getTenantIdColumn() {
                return "tenant_id";
            }

            @Override
            public boolean doTableFilter(String tableName) {
                // Backticks are stripped so that "`sys_user`" compares equal to "sys_user"; a
                // blank name becomes "" and matches only an empty entry or a "*" prefix.
                tableName = StrUtil.isNotBlank(tableName)? tableName.replaceAll("`",""):"";
                if(ignoreTables != null &&  ignoreTables.length >0 ) {
                    for(int i=0;i<ignoreTables.length;i++) {
                        // A trailing "*" makes a prefix match after all asterisks are removed, so
                        // "sys_*" exempts "sys_user" and "sys_log".
                        if(ignoreTables[i].endsWith("*")) {
                            if(tableName.startsWith(ignoreTables[i].replace("*",""))) {
                                return true;
                            }
                        } else {
                            if (tableName.equals(ignoreTables[i])) {
                                return true;
                            }
                        }
                    }
                }
                // The name list is checked first, so ignored tables need no tenant at all; then,
                // if HttpServletRequestUtil.init() returns null, every table is exempted.
                if(null == HttpServletRequestUtil.init()){
                    return true;
                }
                // When a request exists but carries no tenant id, the query is refused with
                // TENANT_ERROR rather than run without tenant isolation.
                if(StrUtil.isBlank(HttpServletRequestUtil.getTenantId())){
                    throw new ServiceException(CommonResultConstant.TENANT_ERROR.code(),CommonResultConstant.TENANT_ERROR.message());

                }
                return false;
            }
        });
        sqlParserList.add(tenantSqlParser);
        paginationInterceptor.setSqlParserList(sqlParserList);
        return paginationInterceptor;
    }

    /**
     * 默认方法之外，注入 BaseMapper 的 alwaysUpdateSomeColumnById
     */
    @Bean
    public DefaultSqlInjector sqlInjector() {
        // Keeps every default injected method and appends AlwaysUpdateSomeColumnById, which backs
        // BaseMapper.alwaysUpdateSomeColumnById.
        return new DefaultSqlInjector() {
            @Override
            public List<AbstractMethod> getMethodList(Class<?> mapperClass) {
                List<AbstractMethod> methodList = super.getMethodList(mapperClass);
                methodList.add(new AlwaysUpdateSomeColumnById());
                return methodList;
            }
        };
    }

    public String[] getIgnoreTables() {
        return ignoreTables;
    }

    /**
     * Replaces the whole list, and the change is seen by the tenant handler on its next call.
     */
    public void setIgnoreTables(String... ignoreTables) {
        this.ignoreTables = ignoreTables;
    }


}
