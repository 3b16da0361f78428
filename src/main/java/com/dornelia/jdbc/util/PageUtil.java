/*
 * Runs a query function under PageHelper paging and ordering, taken from a Query object, and wraps
 * the rows and paging data in a ResultPage.
 */
package com.dornelia.jdbc.util;

import cn.hutool.core.util.StrUtil;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.dornelia.core.base.Page;
import com.dornelia.core.base.Query;
import com.dornelia.core.base.ResultPage;

import java.util.List;
import java.util.function.Function;
import java.util.regex.Pattern;

public class PageUtil {

    /**
     * Accepts only comma-separated column names made of word characters, dots and backticks, each
     * optionally followed by asc or desc: "t.name desc, id" passes, while "id; x" or "(id)"
     * throws.
     */
    private static final Pattern ORDER_BY_PATTERN = Pattern.compile(
            "^\\s*[\\w.`]+(\\s+(asc|desc))?\\s*(,\\s*[\\w.`]+(\\s+(asc|desc))?\\s*)*$",
            Pattern.CASE_INSENSITIVE);

    private static String checkOrderBy(String order) {
        if (!ORDER_BY_PATTERN.matcher(order).matches()) {
            throw new IllegalArgumentException(StrUtil.format("Invalid order by [{}]", order));
        }
        return order;
    }

    public static <U extends Query,T> ResultPage<List<T>> result(U query, Function<U, List<T>> function){
        // Paging and ordering must be set before function.apply, because PageHelper applies them
        // to the next query run on this thread.
        if(query.getPage().getPaging()) {
            PageHelper.startPage(query.getPage().getIndex(), query.getPage().getSize());
        }
        if(StrUtil.isNotBlank(query.getOrder())){
            PageHelper.orderBy(checkOrderBy(query.getOrder()));
        }
        List<T> list = function.apply(query);
        // The unpaged default treats all rows as one page: 7 rows give page 1, size 7, total 7 and
        // 1 page.
        Page page = new Page(1,list == null ? 0 : list.size(),list == null ? 0L : list.size(),1);
        if(query.getPage().getPaging()) {
            // PageInfo reads page number, size, total and page count from the list returned by the
            // paged query.
            PageInfo pageInfo = new PageInfo(list);
            page = new Page(pageInfo.getPageNum(),pageInfo.getPageSize(),pageInfo.getTotal(),pageInfo.getPages());
        }
        return new ResultPage().success(list,page);
    }
}
