/*
 * Holds a response whose body nests four parts: a health index with a score and an addAndSubtract
 * value, a bracelet binding with a Bluetooth address, a doctor advice holding a list of image
 * strings, and a list of articles. The classes have getters and no setters, so nothing in them
 * changes a value once it is filled in. The nested article type is also reused elsewhere:
 * PiccArticlesBean.BodyBean extends it, and PiccManagerBean uses it for its own article list.
 */
package com.dorlavo.zxyhzd.home.model;

import com.dorlavo.zxyhzd.common.net.BaseBean;

import java.util.List;

public class HomeBean extends BaseBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private HealthIndexBean healthIndex;
        private BraceletBindBean braceletBind;
        private DoctorAdviceBean doctorAdvice;
        /**
         * A list field that is never assigned stays null under Java defaults, so callers must
         * check it before iterating.
         */
        private List<PiccArticlesBean> piccArticles;

        public HealthIndexBean getHealthIndex() {
            return healthIndex;
        }

        public BraceletBindBean getBraceletBind() {
            return braceletBind;
        }

        public DoctorAdviceBean getDoctorAdvice() {
            return doctorAdvice;
        }

        public List<PiccArticlesBean> getPiccArticles() {
            return piccArticles;
        }

        public static class HealthIndexBean {

            private int score;
            /**
             * This is a plain int with no sign or range check, so zero and negative values pass
             * through unchanged.
             */
            private int addAndSubtract;

            public int getScore() {
                return score;
            }

            public int getAddAndSubtract() {
                return addAndSubtract;
            }
        }

        public static class BraceletBindBean {

            private String bluetoothAddress;

            public String getBluetoothAddress() {
                return bluetoothAddress;
            }
        }

        public static class DoctorAdviceBean {

            private List<String> doctorAdviceImg;

            public List<String> getDoctorAdviceImg() {
                return doctorAdviceImg;
            }
        }

        /**
         * Changing these four fields also changes the element type of PiccArticlesBean and of
         * PiccManagerBean's article list.
         */
        public static class PiccArticlesBean {

            private String id;
            private String title;
            private String abstracts;
            private String filePath;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getAbstracts() {
                return abstracts;
            }

            public String getFilePath() {
                return filePath;
            }
        }
    }
}
