/*
 * Holds the parsed list answer: one djList of job entries, each a set of five strings. The strings
 * are read through getters and have no setters, so the fields are filled by whatever parses the
 * answer.
 */
package com.mivator.apps.NetWork.respond;

import java.util.ArrayList;

/**
 * Answer of the list address: {"djList":[{"jobname", "money", "fullAddress", "companyDesc",
 * "titleDesc"}]}.
 */
public class InfoData {
    /**
     * Has no initializer, so it stays null unless the parsed answer sets it.
     */
    private ArrayList<DjListDTO> djList;

    public ArrayList<DjListDTO> getDjList() {
        return djList;
    }

    public static class DjListDTO {
        private String jobname;
        private String money;
        private String fullAddress;
        private String companyDesc;
        private String titleDesc;

        public String getJobname() {
            return jobname;
        }

        public String getMoney() {
            return money;
        }

        public String getFullAddress() {
            return fullAddress;
        }

        public String getCompanyDesc() {
            return companyDesc;
        }

        public String getTitleDesc() {
            return titleDesc;
        }
    }
}
