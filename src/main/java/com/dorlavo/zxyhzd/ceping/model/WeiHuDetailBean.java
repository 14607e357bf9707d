/*
 * Models a BaseBean subclass whose body gives one record in detail. The body combines most scalar
 * fields of JianDangReqBean, the four patient fields of PiccBaseInfoBean.BodyBean, and the
 * discharge and removal fields of WeihuReqBean. Its nested types form a tree: BodyBean holds lists
 * of PiccFileDetailsBean and UpkeepInfosBean, and each UpkeepInfosBean holds its own list of
 * PiccRiskInfosBean. Every member is a plain field with a getter and setter. Nothing derives one
 * field from another or reorders the lists the setters receive.
 */
package com.dorlavo.zxyhzd.ceping.model;

import com.dorlavo.zxyhzd.common.net.BaseBean;

import java.util.List;

public class WeiHuDetailBean extends BaseBean {

    /**
     * Stays null until setBody is called, so readers must check getBody() before going deeper.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Although many field names match those of JianDangReqBean and WeihuReqBean, no shown code
     * converts between these types. Copying must be done field by field, taking care where the
     * types differ, such as bedNumber.
     */
    public static class BodyBean {

        /**
         * An Integer here, unlike the int in JianDangReqBean, so an unset value is null. Unboxing
         * it, as in int n = body.getBedNumber(), throws NullPointerException when it is null.
         * Passing it straight to JianDangReqBean.setBedNumber therefore needs a null check first.
         */
        private Integer bedNumber;
        private String departName;
        private String ductBrand;
        private String hospitalName;
        private String homeAddress;
        private String hospitalSickNo;
        private String mergingCause;
        private String mergingLength;
        private String mergingTime;
        /**
         * A primitive, so it reads false until set, as do hospitalDischarge and removeCathetering
         * below.
         */
        private boolean outside;
        /**
         * piccFileId and piccAccessId are independent Strings. piccFileId shares its name with
         * WeihuReqBean.piccFileId, but nothing here copies one to the other.
         */
        private String piccFileId;
        private String sickPersonId;
        private String sickPersonName;
        /**
         * The name is plural, unlike JianDangReqBean.piccFileDetail. The element type is also
         * different: PiccFileDetailsBean adds parentTypeDesc and subTypeDesc.
         */
        private List<PiccFileDetailsBean> piccFileDetails;
        /**
         * A list of plain Strings with no fixed set of allowed tags; it is null until set.
         */
        private List<String> statusTags;
        /**
         * Each entry carries its own sickPersonId and sickPersonName, separate from this body's
         * fields, and nothing here checks that they agree.
         */
        private List<UpkeepInfosBean> upkeepInfos;
        private boolean hospitalDischarge;
        private boolean removeCathetering;
        /**
         * Stored independently of removeCathetering. Setting the flag neither requires nor clears
         * the reason.
         */
        private String removeCatheteringReason;
        /**
         * A String, so the visit time is not parsed or validated here.
         */
        private String returnVisitTime;
        private String piccAccessId;


        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public String getDepartName() {
            return departName;
        }

        public void setDepartName(String departName) {
            this.departName = departName;
        }

        public String getMergingCause() {
            return mergingCause;
        }

        public void setMergingCause(String mergingCause) {
            this.mergingCause = mergingCause;
        }

        public String getPiccAccessId() {
            return piccAccessId;
        }

        public void setPiccAccessId(String piccAccessId) {
            this.piccAccessId = piccAccessId;
        }

        /**
         * Returns the boxed value, which may be null; see the field note before unboxing it.
         */
        public Integer getBedNumber() {
            return bedNumber;
        }

        public void setBedNumber(Integer bedNumber) {
            this.bedNumber = bedNumber;
        }

        public String getDuctBrand() {
            return ductBrand;
        }

        public void setDuctBrand(String ductBrand) {
            this.ductBrand = ductBrand;
        }

        public String getHomeAddress() {
            return homeAddress;
        }

        public void setHomeAddress(String homeAddress) {
            this.homeAddress = homeAddress;
        }

        public String getHospitalSickNo() {
            return hospitalSickNo;
        }

        public void setHospitalSickNo(String hospitalSickNo) {
            this.hospitalSickNo = hospitalSickNo;
        }

        public String getMergingLength() {
            return mergingLength;
        }

        public void setMergingLength(String mergingLength) {
            this.mergingLength = mergingLength;
        }

        public String getMergingTime() {
            return mergingTime;
        }

        public void setMergingTime(String mergingTime) {
            this.mergingTime = mergingTime;
        }

        public boolean isOutside() {
            return outside;
        }

        public void setOutside(boolean outside) {
            this.outside = outside;
        }

        public String getPiccFileId() {
            return piccFileId;
        }

        public void setPiccFileId(String piccFileId) {
            this.piccFileId = piccFileId;
        }

        public String getSickPersonId() {
            return sickPersonId;
        }

        public void setSickPersonId(String sickPersonId) {
            this.sickPersonId = sickPersonId;
        }

        public String getSickPersonName() {
            return sickPersonName;
        }

        public void setSickPersonName(String sickPersonName) {
            this.sickPersonName = sickPersonName;
        }

        /**
         * Returns the stored list itself, null if never set. Changes made through it alter this
         * body.
         */
        public List<PiccFileDetailsBean> getPiccFileDetails() {
            return piccFileDetails;
        }

        public void setPiccFileDetails(List<PiccFileDetailsBean> piccFileDetails) {
            this.piccFileDetails = piccFileDetails;
        }

        public List<String> getStatusTags() {
            return statusTags;
        }

        public void setStatusTags(List<String> statusTags) {
            this.statusTags = statusTags;
        }

        public List<UpkeepInfosBean> getUpkeepInfos() {
            return upkeepInfos;
        }

        public void setUpkeepInfos(List<UpkeepInfosBean> upkeepInfos) {
            this.upkeepInfos = upkeepInfos;
        }

        public boolean isHospitalDischarge() {
            return hospitalDischarge;
        }

        public void setHospitalDischarge(boolean hospitalDischarge) {
            this.hospitalDischarge = hospitalDischarge;
        }

        public boolean isRemoveCathetering() {
            return removeCathetering;
        }

        public void setRemoveCathetering(boolean removeCathetering) {
            this.removeCathetering = removeCathetering;
        }

        public String getRemoveCatheteringReason() {
            return removeCatheteringReason;
        }

        public void setRemoveCatheteringReason(String removeCatheteringReason) {
            this.removeCatheteringReason = removeCatheteringReason;
        }

        public String getReturnVisitTime() {
            return returnVisitTime;
        }

        public void setReturnVisitTime(String returnVisitTime) {
            this.returnVisitTime = returnVisitTime;
        }

        /**
         * Pairs int codes with String descriptions. The pairing is not enforced, so setting
         * parentType or subType leaves the matching description unchanged.
         */
        public static class PiccFileDetailsBean {

            /**
             * Both code fields are ints and read 0 until set; the description and value fields
             * read null.
             */
            private int parentType;
            private String parentTypeDesc;
            private int subType;
            private String subTypeDesc;
            private String subValue;

            public int getParentType() {
                return parentType;
            }

            public void setParentType(int parentType) {
                this.parentType = parentType;
            }

            public String getParentTypeDesc() {
                return parentTypeDesc;
            }

            public void setParentTypeDesc(String parentTypeDesc) {
                this.parentTypeDesc = parentTypeDesc;
            }

            public int getSubType() {
                return subType;
            }

            public void setSubType(int subType) {
                this.subType = subType;
            }

            public String getSubTypeDesc() {
                return subTypeDesc;
            }

            public void setSubTypeDesc(String subTypeDesc) {
                this.subTypeDesc = subTypeDesc;
            }

            public String getSubValue() {
                return subValue;
            }

            public void setSubValue(String subValue) {
                this.subValue = subValue;
            }
        }

        /**
         * One entry in upkeepInfos. Pressure and heart rate are ints that read 0 when unset, while
         * temperature and weight are Strings that are kept unparsed.
         */
        public static class UpkeepInfosBean {

            private String createTime;
            /**
             * Any int is accepted here, including negatives. Nothing relates it to
             * systolicPressure or heartRate.
             */
            private int diastolicPressure;
            private int heartRate;
            private String id;
            private String medicalStaffId;
            private String medicalStaffName;
            private String sickPersonId;
            private String sickPersonName;
            private int systolicPressure;
            private String temperature;
            private String weight;
            /**
             * A free String; no set of allowed values is enforced in this class.
             */
            private String type;
            /**
             * Belongs to this entry alone, so two entries in upkeepInfos can hold different risk
             * lists; it is null until set.
             */
            private List<PiccRiskInfosBean> piccRiskInfos;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getDiastolicPressure() {
                return diastolicPressure;
            }

            public void setDiastolicPressure(int diastolicPressure) {
                this.diastolicPressure = diastolicPressure;
            }

            public int getHeartRate() {
                return heartRate;
            }

            public void setHeartRate(int heartRate) {
                this.heartRate = heartRate;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMedicalStaffId() {
                return medicalStaffId;
            }

            public void setMedicalStaffId(String medicalStaffId) {
                this.medicalStaffId = medicalStaffId;
            }

            public String getMedicalStaffName() {
                return medicalStaffName;
            }

            public void setMedicalStaffName(String medicalStaffName) {
                this.medicalStaffName = medicalStaffName;
            }

            public String getSickPersonId() {
                return sickPersonId;
            }

            public void setSickPersonId(String sickPersonId) {
                this.sickPersonId = sickPersonId;
            }

            public String getSickPersonName() {
                return sickPersonName;
            }

            public void setSickPersonName(String sickPersonName) {
                this.sickPersonName = sickPersonName;
            }

            public int getSystolicPressure() {
                return systolicPressure;
            }

            public void setSystolicPressure(int systolicPressure) {
                this.systolicPressure = systolicPressure;
            }

            public String getTemperature() {
                return temperature;
            }

            public void setTemperature(String temperature) {
                this.temperature = temperature;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public List<PiccRiskInfosBean> getPiccRiskInfos() {
                return piccRiskInfos;
            }

            public void setPiccRiskInfos(List<PiccRiskInfosBean> piccRiskInfos) {
                this.piccRiskInfos = piccRiskInfos;
            }

            /**
             * Holds the same description and riskType as the request-side PiccRiskInfoReqsBean,
             * plus filePath and riskTypeDesc. riskTypeDesc is stored, not derived from riskType,
             * which reads 0 when unset.
             */
            public static class PiccRiskInfosBean {

                private String description;
                /**
                 * Stored as the String given; nothing in this class opens, resolves or checks the
                 * path.
                 */
                private String filePath;
                private int riskType;
                private String riskTypeDesc;

                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public String getFilePath() {
                    return filePath;
                }

                public void setFilePath(String filePath) {
                    this.filePath = filePath;
                }

                public int getRiskType() {
                    return riskType;
                }

                public void setRiskType(int riskType) {
                    this.riskType = riskType;
                }

                public String getRiskTypeDesc() {
                    return riskTypeDesc;
                }

                public void setRiskTypeDesc(String riskTypeDesc) {
                    this.riskTypeDesc = riskTypeDesc;
                }
            }
        }
    }
}
