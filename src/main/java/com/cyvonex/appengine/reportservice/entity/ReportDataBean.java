/*
 * Groups one report: a user id, a class id, a device description and a list of VideoDataBean
 * samples, with the device holding a nested memory record. Every type is a mutable holder with
 * public fields and plain accessors, so callers fill it by setters or direct field writes and
 * nothing enforces which fields are set. Unset references stay null and unset numbers stay zero.
 */
package com.cyvonex.appengine.reportservice.entity;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ReportDataBean {

    public String userId;
    public String onlineClassId;
    public DeviceBean device;
    /**
     * Stored as passed in, not copied; it may be null or empty, and no order among entries is
     * enforced here.
     */
    public List<VideoDataBean> networkReportDTOList;

    public DeviceBean getDevice() {
        return device;
    }

    public List<VideoDataBean> getNetworkReportDTOList() {
        return networkReportDTOList;
    }

    public String getOnlineClassId() {
        return onlineClassId;
    }

    public String getUserId() {
        return userId;
    }

    public void setDevice(DeviceBean device) {
        this.device = device;
    }

    public void setNetworkReportDTOList(List<VideoDataBean> networkReportDTOList) {
        this.networkReportDTOList = networkReportDTOList;
    }

    public void setOnlineClassId(String onlineClassId) {
        this.onlineClassId = onlineClassId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Static, so it can be built on its own and later attached with setDevice.
     */
    @Keep
    public static class DeviceBean {

        public MemoryBean memory;
        public String model;
        /**
         * Primitive int fields default to zero, so an unset fps, processor count or thread count
         * cannot be told apart from a measured zero.
         */
        public int fps;
        public int processorCount;
        public int threadNum;
        public String osversion;

        public int getFps() {
            return fps;
        }

        public MemoryBean getMemory() {
            return memory;
        }

        public String getModel() {
            return model;
        }

        public String getOsversion() {
            return osversion;
        }

        public int getProcessorCount() {
            return processorCount;
        }

        public int getThreadNum() {
            return threadNum;
        }

        public void setFps(int fps) {
            this.fps = fps;
        }

        public void setMemory(MemoryBean memory) {
            this.memory = memory;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setOsversion(String osversion) {
            this.osversion = osversion;
        }

        public void setProcessorCount(int processorCount) {
            this.processorCount = processorCount;
        }

        public void setThreadNum(int threadNum) {
            this.threadNum = threadNum;
        }

        @Keep
        public static class MemoryBean {

            /**
             * Begins with a capital, but bean-style naming turns getJavaFree into the property
             * javaFree, so tools that read fields and tools that read getters may see different
             * keys; the same holds for JavaTotal and JavaMax.
             */
            public long JavaFree;
            public long total;
            public long JavaTotal;
            public long JavaMax;
            public long used;
            public long free;

            public long getFree() {
                return free;
            }

            public long getJavaFree() {
                return JavaFree;
            }

            public long getJavaMax() {
                return JavaMax;
            }

            public long getJavaTotal() {
                return JavaTotal;
            }

            public long getTotal() {
                return total;
            }

            public long getUsed() {
                return used;
            }

            public void setFree(long free) {
                this.free = free;
            }

            public void setJavaFree(long JavaFree) {
                this.JavaFree = JavaFree;
            }

            public void setJavaMax(long JavaMax) {
                this.JavaMax = JavaMax;
            }

            public void setJavaTotal(long JavaTotal) {
                this.JavaTotal = JavaTotal;
            }

            public void setTotal(long total) {
                this.total = total;
            }

            public void setUsed(long used) {
                this.used = used;
            }
        }
    }

}
