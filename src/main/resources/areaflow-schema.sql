-- 区域流转 DAO（InnerFlowareaDaoJdbc）读取的三张表，只含其 SQL 用到的列
create table taw_system_dept (
    deptid varchar(50) not null primary key,
    areaid varchar(50)
);

create table taw_system_user (
    userid varchar(50) not null primary key,
    deptid varchar(50)
);

create table taw_system_sub_role (
    id varchar(50) not null primary key,
    deptid varchar(50)
);
