/*
 * Builds SQL ORDER BY text from getter method references on entity classes. Each call to orderBy
 * resolves the getter to a field name through the lambda's serialized form. It then finds that
 * field on the class and appends the column name from its @TableField annotation with a direction.
 * toString joins the entries in call order.
 */
package com.dornelia.jdbc.util.orderby;

import cn.hutool.core.util.ReflectUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;

import java.lang.invoke.SerializedLambda;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class OrderByUtil {

    public static OrderByBean create(){
        return new OrderByBean();
    }
    public static class OrderByBean{
        /**
         * Holds entries as ",column dir" pieces, each starting with a comma.
         */
        private StringBuffer orderBy = new StringBuffer();
        public OrderByBean() {

        }
        @Override
        public String toString(){
            // Drops the leading comma: ",name asc,id desc" becomes "name asc,id desc"; with no
            // entries the result is "".
            return orderBy.length() > 0? orderBy.substring(1,orderBy.length()):orderBy.toString();
        }

        @SuppressWarnings("unchecked")
        public <T,R> OrderByBean orderByAsc(Class<T> clazz, SFunction<T,R> function){
            orderBy(clazz,function,true);
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T,R> OrderByBean orderByDesc(Class<T> clazz, SFunction<T,R> function){
            orderBy(clazz,function,false);
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T,R> OrderByBean orderBy(Class<T> clazz, SFunction<T,R> function, boolean isAsc){
            String name = getGeneralFieldName(function);
            // The field is looked up by the derived property name, so a getter must follow
            // get/set/is naming for a field to be found.
            Field field = ReflectUtil.getField(clazz,name);
            if(field==null){
                throw new RuntimeException(StrUtil.format("Property is not found class [{}] error!",clazz));
            }
            TableField tableField = field.getAnnotation(TableField.class);
            // The column comes only from @TableField, so a field without one, or with a blank
            // value, is rejected instead of falling back to the field name.
            if(tableField == null || StrUtil.isBlank(tableField.value())){
                throw new RuntimeException(StrUtil.format("Property is not annotations @TableField class [{}] error!",clazz));
            }
            orderBy.append(",").append(tableField.value()).append(" ").append(isAsc ? "asc":"desc");
            return this;
        }


        private <T,R> String getGeneralFieldName(SFunction<T,R> function){
            try {
                // 1.获取 serializedLambda
                Method method = function.getClass().getDeclaredMethod("writeReplace");
                method.setAccessible(Boolean.TRUE);
                SerializedLambda serializedLambda = (SerializedLambda) method.invoke(function);
                // For a reference such as User::getUserName this gives "getUserName", which
                // getGeneralField turns into "userName".
                String getter = serializedLambda.getImplMethodName();
                return StrUtil.getGeneralField(getter);
            }catch (Exception e){
                e.printStackTrace();
            }
            // Reached only after a reflection failure, which is printed rather than rethrown.
            return "";
        }
    }

}
