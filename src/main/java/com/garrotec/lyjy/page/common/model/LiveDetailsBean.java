/*
 * Models a live course's details as a tree. The top level carries a purchase flag, a resource with
 * detail text and a handout link, and a live detail that holds chapters, each with its own list of
 * videos. Only the video level can change, through setProgressTime, so watched time is updated in
 * place while the rest of the tree keeps its values. Lists stay null until they are assigned, so
 * code that walks chapters and videos has to check them before iterating.
 */
package com.garrotec.lyjy.page.common.model;

import java.util.List;

public class LiveDetailsBean {
    private boolean isBuy;
    private Resource organizationBaseResourceOutPutDto;
    private LiveDetail adminLiveDetailOutPutDto;

    public boolean isBuy() {
        return isBuy;
    }

    public Resource getOrganizationBaseResourceOutPutDto() {
        return organizationBaseResourceOutPutDto;
    }

    public LiveDetail getAdminLiveDetailOutPutDto() {
        return adminLiveDetailOutPutDto;
    }

    public static class Resource {
        private String adminBaseResourceId;
        private String detail;
        private String handoutUrl;
        private String handoutName;

        public String getAdminBaseResourceId() {
            return adminBaseResourceId;
        }

        public String getDetail() {
            return detail;
        }

        public String getHandoutUrl() {
            return handoutUrl;
        }

        public String getHandoutName() {
            return handoutName;
        }
    }

    public static class LiveDetail {
        private List<LiveChapters> liveChapters;

        public List<LiveChapters> getLiveChapters() {
            return liveChapters;
        }

        /**
         * A named chapter; its liveVideos list keeps the order in which it was given.
         */
        public static class LiveChapters {
            private String name;
            private List<LiveVideos> liveVideos;

            public String getName() {
                return name;
            }

            public List<LiveVideos> getLiveVideos() {
                return liveVideos;
            }

            public static class LiveVideos {
                private String id;
                private String baseResourceId;
                private String name;
                /** Seconds watched. */
                private int progressTime;

                public String getId() {
                    return id;
                }

                public String getBaseResourceId() {
                    return baseResourceId;
                }

                public String getName() {
                    return name;
                }

                public int getProgressTime() {
                    return progressTime;
                }

                /**
                 * This is the only setter in the tree. The value is in seconds, per the field's
                 * note, and nothing here limits its range.
                 */
                public void setProgressTime(int progressTime) {
                    this.progressTime = progressTime;
                }
            }
        }
    }
}
