/*
 * Drives the example app end to end: MockMvc calls to /users with a tenant header check paging,
 * sorting and tenant isolation, while direct mapper, order-by and batch service calls check column
 * mapping and update behaviour. The listing tests expect five rows for tenant 1 and only Fay for
 * tenant 2.
 */
package com.dornelia.example;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.dornelia.core.base.Result;
import com.dornelia.core.constant.CommonResultConstant;
import com.dornelia.core.util.HttpServletRequestUtil;
import com.dornelia.jdbc.base.BaseService;
import com.dornelia.jdbc.exception.MybatisExceptionHandler;
import com.dornelia.jdbc.util.orderby.OrderByUtil;

import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.ServletException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mybatis.spring.MyBatisSystemException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.web.context.request.RequestContextHolder;

@SpringBootTest
@AutoConfigureMockMvc
class ExampleApplicationTest {
    @Autowired
    private MockMvc mockMvc;
    /**
     * The app object itself, autowired as the config whose ignored tables isolatesTenants changes.
     */
    @Autowired
    private ExampleApplication config;
    @Autowired
    private UserMapper userMapper;
    @Autowired
    private BaseService baseService;

    /**
     * The test thread is bound to a mock request; it is reset so that direct mapper and service
     * calls run outside any request, so outside any tenant. MockMvc requests bind their own.
     */
    @BeforeEach
    void outsideRequest() {
        RequestContextHolder.resetRequestAttributes();
    }

    /**
     * Appends the query string as given and sends tenantId as the tenant header; an empty tenantId
     * still sends the header, with an empty value.
     */
    private ResultActions users(String tenantId, String query) throws Exception {
        return mockMvc.perform(get("/users?" + query).header(HttpServletRequestUtil.TENANT_ID, tenantId));
    }

    /**
     * Inserts outside any request and returns the same object, whose id the insert has filled in.
     */
    private User stored(String name, Integer age) {
        User user = new User(name, age);
        userMapper.insert(user);
        return user;
    }

    @Test
    void orderByTakesTableFieldNames() {
        // Order columns come from @TableField names, so age becomes user_age; id has only
        // @TableId, and ordering by it is expected to throw.
        assertEquals("name asc,user_age desc", OrderByUtil.create()
                .orderByAsc(User.class, User::getName).orderByDesc(User.class, User::getAge).toString());
        assertThrows(RuntimeException.class, () -> OrderByUtil.create().orderByAsc(User.class, User::getId));
    }

    @Test
    void pagesAndSorts() throws Exception {
        // Five rows at two per page give three pages; page 2 of names in descending order holds
        // the third and fourth, Cid then Bob.
        users("1", "page.index=2&page.size=2&order=name desc")
                .andExpect(jsonPath("$.data[*].name").value(contains("Cid", "Bob")))
                .andExpect(jsonPath("$.page.total").value(5))
                .andExpect(jsonPath("$.page.pages").value(3));
        // With paging off, size 2 is ignored: all five rows come back and the page reports size 5
        // and one page.
        users("1", "page.paging=false&page.size=2")
                .andExpect(jsonPath("$.data.length()").value(5))
                .andExpect(jsonPath("$.page.size").value(5))
                .andExpect(jsonPath("$.page.pages").value(1));
        // An order clause with a statement separator is refused with an IllegalArgumentException,
        // which MockMvc surfaces inside a ServletException.
        ServletException e = assertThrows(ServletException.class, () -> users("1", "order=age; drop table t_user"));
        assertTrue(e.getCause() instanceof IllegalArgumentException);
    }

    @Test
    void isolatesTenants() throws Exception {
        // contains demands exactly Fay, so rows of other tenants such as Ann stay hidden.
        users("2", "").andExpect(jsonPath("$.data[*].name").value(contains("Fay")));
        // An empty tenant header yields a TENANT_ERROR body rather than an exception.
        users("", "").andExpect(jsonPath("$.code").value(CommonResultConstant.TENANT_ERROR.code()))
                .andExpect(jsonPath("$.message").value(CommonResultConstant.TENANT_ERROR.message()));
        // Ignored tables live on the shared config bean, so finally clears them to keep other
        // tests filtered.
        try {
            for (String ignored : new String[] {"t_user", "t_*"}) {
                // Both the exact name and the t_* pattern match t_user, so tenant filtering is
                // skipped and Ann shows up.
                config.setIgnoreTables("t_other", ignored);
                users("2", "").andExpect(jsonPath("$.data[*].name").value(hasItem("Ann")));
            }
            // t_users does not match t_user, so filtering stays on.
            config.setIgnoreTables("t_other", "t_users");
            users("2", "").andExpect(jsonPath("$.data[*].name").value(not(hasItem("Ann"))));
        } finally {
            config.setIgnoreTables();
        }
        // Direct mapper calls run outside any request, and the rows of both tenants come back.
        List<String> names = userMapper.selectList(null).stream().map(User::getName).collect(Collectors.toList());
        assertTrue(names.containsAll(List.of("Ann", "Fay")));
    }

    @Test
    void answersServerErrorForOtherMybatisFailures() {
        // A MyBatisSystemException whose cause is unrelated to tenants maps to the generic server
        // error code.
        Result<?> result = (Result<?>) new MybatisExceptionHandler()
                .myBatisSystemException(new MyBatisSystemException(new IllegalStateException("broken")));
        assertEquals(CommonResultConstant.SERRVER_ERROR.code(), result.getCode());
    }

    @Test
    void insertsInBatches() {
        List<User> users = List.of(new User("Gus", 20), new User("Hal", 21), new User("Ida", 22));
        // insertBatch hands back the very list it got; three users at batch size 2 run as two
        // flushes, and ids are set on the entities.
        assertSame(users, baseService.insertBatch(User.class, users, 2));
        List<Long> ids = users.stream().map(User::getId).collect(Collectors.toList());
        assertEquals(3, userMapper.selectBatchIds(ids).size());
    }

    @Test
    void updatesByIdSelectiveOrAllColumns() {
        User change = new User("Kim", null);
        change.setId(stored("Jon", 40).getId());
        // The two-argument form leaves the null age out, so Jon's 40 survives while the name
        // changes.
        assertTrue(baseService.updateBatchById(User.class, List.of(change)));
        User user = userMapper.selectById(change.getId());
        assertEquals("Kim", user.getName());
        assertEquals(40, user.getAge());
        // The all-column form writes the null age.
        baseService.updateAllColumnBatchById(User.class, List.of(change));
        assertNull(userMapper.selectById(change.getId()).getAge());
    }

    @Test
    void mapperAlwaysUpdatesEveryColumn() {
        User user = stored("Lea", 50);
        user.setName("Max");
        user.setAge(null);
        // Writes every column, so the null age replaces 50, and it reports one updated row.
        assertEquals(1, userMapper.alwaysUpdateSomeColumnById(user));
        User updated = userMapper.selectById(user.getId());
        assertEquals("Max", updated.getName());
        assertNull(updated.getAge());
    }
}
