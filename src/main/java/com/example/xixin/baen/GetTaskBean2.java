/*
 * Declares empty nested types that no fields are parsed into.
 */
package com.example.xixin.baen;

/**
 任务
 */

public class GetTaskBean2 {

    public static class DataBean {

        public static class RoleListBean {
        }
    }
}
