/*
 * The logged-in parent's id and student list. Any field may be null when the response omits it,
 * which is why App checks the parent before using it.
 */
package com.cyvonex.dinotv.net.module;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The logged-in parent and their students, as the login API returns them.
 */
@Keep
public class ExtraUserInfo {
    private ParentInfo parent;

    public ParentInfo getParent() {
        return parent;
    }

    @Keep
    public static class ParentInfo {
        private String id;
        private List<StudentInfo> studentList;

        public String getId() {
            return id;
        }

        public List<StudentInfo> getStudentList() {
            return studentList;
        }
    }

    @Keep
    public static class StudentInfo {
        /**
         * A numeric id, 0 when absent.
         */
        public long id;
    }
}
