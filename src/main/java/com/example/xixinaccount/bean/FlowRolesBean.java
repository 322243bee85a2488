/*
 * Signing-flow role data. Each flow carries its id and a list of roles, and each role holds the
 * approver currently assigned to it.
 */
package com.example.xixinaccount.bean;

import java.util.List;

/**
 签署流程角色
 */

public class FlowRolesBean {

    public static class ElementsBean {
        private String flowId;
        private List<RoleOModelsBean> roleList;

        public String getFlowId() {
            return flowId;
        }

        public List<RoleOModelsBean> getRoleList() {
            return roleList;
        }

        /**
         * Approver fields have setters while role fields do not, so a role can be updated in place
         * with a chosen approver. ApproveBean.ElementsBean carries the same userId, roleUserId,
         * userName and userPicPath to copy across.
         */
        public static class RoleOModelsBean {
            private String roleId;
            private String roleName;
            /**
             * 0 until an approver is chosen for the role.
             */
            private int userId;
            private int roleUserId;
            private String userName;
            private String userPicPath;

            public String getRoleId() {
                return roleId;
            }

            public String getRoleName() {
                return roleName;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            /**
             * roleUserId can be written here but has no getter in this class.
             */
            public void setRoleUserId(int roleUserId) {
                this.roleUserId = roleUserId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserPicPath() {
                return userPicPath;
            }

            public void setUserPicPath(String userPicPath) {
                this.userPicPath = userPicPath;
            }
        }
    }
}
