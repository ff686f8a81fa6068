/*
 * Screen callbacks for the subject list and the user's subject; each request has a success method
 * and a fail method that takes a code and a message.
 */
package com.garrotec.lyjy.page.common.mvpview;

import com.garrotec.lyjy.net.presenter.RequestView;
import com.garrotec.lyjy.page.common.model.Subject;
import com.garrotec.lyjy.page.login.model.UserSubject;

import java.util.ArrayList;

public interface ViewActivitySubject extends RequestView {
    void getSubjects(ArrayList<Subject> datas);

    void getSubjectsFail(int error_code, String error_msg);

    void getUserSubjectSuccess(UserSubject subject);

    void getUserSubjectFail(int error_code, String error_msg);
}
