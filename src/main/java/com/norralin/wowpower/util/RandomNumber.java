/*
 * Generates six-digit codes whose digits are all different. A separate code string is held through
 * a getter and setter that getCode never uses.
 */
package com.norralin.wowpower.util;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Random;

public class RandomNumber {
	
	private String createCode;
	
	/**
	 * 生成由6个互不相同的数字组成的随机码
	 */
	public String getCode(){
		
		String code = "";
		HashSet<Integer> numberHash = new HashSet<Integer>();
		Random random = new SecureRandom();
		// Digits 0 to 9 come from SecureRandom, and repeats are skipped through the set. The loop
		// ends once six distinct digits are picked.
		while(code.length() < 6){
			int randomInt = random.nextInt(10);
			if(!numberHash.contains(randomInt)){
				numberHash.add(randomInt);
				code += String.valueOf(randomInt);
			}
		}
		return code.trim();
	}
  
	public String getCreateCode() {
		return createCode;
	}

	public void setCreateCode(String createCode) {
		this.createCode = createCode;
	}

	
}
