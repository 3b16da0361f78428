/*
 * Boots a web app over the whole com.dornelia package tree and serves one paged user listing.
 * Because it extends MybatisPlusConfig, the app object is also the config bean whose tenant
 * settings the tests change.
 */
package com.dornelia.example;

import com.dornelia.core.base.Query;
import com.dornelia.core.base.ResultPage;
import com.dornelia.jdbc.config.MybatisPlusConfig;
import com.dornelia.jdbc.util.PageUtil;

import java.util.List;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Example app: takes on MybatisPlusConfig and serves GET /users from an H2 database.
 */
@SpringBootApplication(scanBasePackages = "com.dornelia")
@MapperScan("com.dornelia.example")
@RestController
public class ExampleApplication extends MybatisPlusConfig {

    @Autowired
    private UserMapper userMapper;

    @GetMapping("/users")
    public ResultPage<List<User>> users(Query query) {
        // selectList(null) has no conditions of its own, yet the tests show the rows come back
        // paged, sorted and limited to the caller's tenant.
        return PageUtil.result(query, q -> userMapper.selectList(null));
    }

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }
}
