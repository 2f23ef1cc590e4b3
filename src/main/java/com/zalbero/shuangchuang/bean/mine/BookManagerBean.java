/*
 * Wraps a nested RstBean that holds one record: status, dataid, circleid, circleName and
 * repeat_audit as strings, plus an extData object typed as DynamicBean.ExtDataBean from the circle
 * bean package. The outer class has no members of its own, so code works with
 * BookManagerBean.RstBean directly.
 */
package com.zalbero.shuangchuang.bean.mine;

import com.zalbero.shuangchuang.activity.circle.bean.DynamicBean;

public class BookManagerBean {

    public static class RstBean {
        private String status;
        private String dataid;
        private String circleid;
        /**
         * Typed as the nested ExtDataBean of DynamicBean, so this bean depends on that class, and
         * any change to its shape carries through here.
         */
        private DynamicBean.ExtDataBean extData;
        private String circleName;
        private String repeat_audit;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getDataid() {
            return dataid;
        }

        public void setDataid(String dataid) {
            this.dataid = dataid;
        }

        public String getCircleid() {
            return circleid;
        }

        public void setCircleid(String circleid) {
            this.circleid = circleid;
        }

        public DynamicBean.ExtDataBean getExtData() {
            return extData;
        }

        public void setExtData(DynamicBean.ExtDataBean extData) {
            this.extData = extData;
        }

        public String getCircleName() {
            return circleName;
        }

        public void setCircleName(String circleName) {
            this.circleName = circleName;
        }

        public String getRepeat_audit() {
            return repeat_audit;
        }

        public void setRepeat_audit(String repeat_audit) {
            this.repeat_audit = repeat_audit;
        }
    }
}
