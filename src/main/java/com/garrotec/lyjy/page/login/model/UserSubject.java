/*
 * Empty type used as the payload of getUserSubjectSuccess.
 */
package com.garrotec.lyjy.page.login.model;

public class UserSubject {
}
