create table t_user (id bigint auto_increment primary key, tenant_id bigint, name varchar(50), user_age int);
insert into t_user (tenant_id, name, user_age) values
(1, 'Ann', 30), (1, 'Bob', 25), (1, 'Cid', 41), (1, 'Dee', 19), (1, 'Eve', 35), (2, 'Fay', 28);
