/*
 * Plain holder for a recipient's phone number, with a getter and a setter.
 */
package com.sellemex.activity.user.give.give.pojo;

/**
 * @category 受赠人手机号 对象
 * 
 */
public class PhoneInfo {
	String phone; // 受赠人手机号

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
