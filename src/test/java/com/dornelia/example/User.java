/*
 * Maps a row of table t_user with id, name and age columns; these column names are what order-by
 * output uses, so age sorts as user_age.
 */
package com.dornelia.example;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

@TableName("t_user")
public class User {
    @TableId
    private Long id;
    @TableField("name")
    private String name;
    @TableField("user_age")
    private Integer age;

    /**
     * Lets MyBatis create instances when it maps result rows.
     */
    public User() {

    }

    public User(String name, Integer age) {
        this.name = name;
        this.age = age;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }
}
