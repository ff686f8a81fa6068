/*
 * Callbacks for the free and unify course page requests: a PageBean of UnifyCourse on success, a
 * code and a message on failure.
 */
package com.garrotec.lyjy.page.course.mvp.view;

import com.garrotec.lyjy.page.common.model.PageBean;
import com.garrotec.lyjy.page.common.model.UnifyCourse;

public interface ViewUnfiyCourse {
    void getFreeCourse(PageBean<UnifyCourse> page);

    void getFreeCourseFail(int error_code, String error_msg);

    void getUnifyCourse(PageBean<UnifyCourse> page);

    void getUnifyCourseFail(int error_code, String error_msg);
}
