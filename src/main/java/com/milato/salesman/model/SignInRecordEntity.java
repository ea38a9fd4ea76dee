/*
 * Maps a whole attendance response, not a wrapped data field, so status and message sit beside
 * timeInfo and data. Callers read timeInfo for the expected work hours and data for the day's
 * sign-in and sign-out details.
 */
package com.milato.salesman.model;

/**
 * 描述：当天考勤记录（整个响应体）：上下班时间和签到签退信息，未签到时 data 为空
 */
public class SignInRecordEntity {
    private int status;
    private String message;
    private TimeInfoBean timeInfo;
    /**
     * Null before the user signs in, so check it before reading any address, time or image.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public TimeInfoBean getTimeInfo() {
        return timeInfo;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * 上下班时间，格式 yyyy-MM-dd HH:mm:ss
     */
    public static class TimeInfoBean {
        private String startTime;
        private String endTime;

        /**
         * Kept as text; callers parse it into a time themselves before comparing.
         */
        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }

    /**
     * 签到、签退的简短地址、详细地址、时间和照片地址
     */
    public static class DataBean {
        /**
         * The dim fields hold the short address and the sign fields the detailed one, for sign-in
         * and sign-out respectively.
         */
        private String dimInAddress;
        private String signInAddress;
        private String signInTime;
        private String signInImage;
        private String dimOutAddress;
        private String signOutAddress;
        private String signOutTime;
        private String signOutImage;

        public String getDimInAddress() {
            return dimInAddress;
        }

        public String getSignInAddress() {
            return signInAddress;
        }

        public String getSignInTime() {
            return signInTime;
        }

        public String getSignInImage() {
            return signInImage;
        }

        public String getDimOutAddress() {
            return dimOutAddress;
        }

        public String getSignOutAddress() {
            return signOutAddress;
        }

        public String getSignOutTime() {
            return signOutTime;
        }

        public String getSignOutImage() {
            return signOutImage;
        }
    }
}
