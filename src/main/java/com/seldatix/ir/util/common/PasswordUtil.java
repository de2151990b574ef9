package com.seldatix.ir.util.common;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 사용자 비밀번호를 다양한 검증로직으로 걸러내는 유틸 클래스
 * 
 *
 */
public class PasswordUtil {
	
	/**
	 * Return codes of validation. Checks run in order and the first failure is returned, so
	 * TYPE_PASS (0) means every check passed.
	 */
	public static final int TYPE_PASS = 0;
	public static final int TYPE_BASE = 1;
	public static final int TYPE_INCLUDE_ID = 2;
	public static final int TYPE_FORMAT = 3;
	public static final int TYPE_SAME = 4;
	public static final int TYPE_CONTINUITY = 5;
	
	/**
	 * 기본규칙인 패턴
	 * 첫번째 시작 : (?=.*[A-Za-z]) : is a ASCII Character (대 or 소) 한개 이상 일 때
	 * 두번째 시작 : (?=.*\d) : is number 한개 이상 일 때 
	 * 세번째 시작 : (?=.*[$@$!%*#?&]) : is a special Character 한개 이상 일 때
	 * 마지막 : [A-Za-z\d$@$!%*#?&]{10,} : ASCII Character + number + special Character 의 조합이 10자리 이상 일 때
	 * 
	 */
	private static Pattern PATTERN = Pattern.compile( "^(?=.*[A-Za-z])(?=.*\\d)(?=.*[$@$!%*#?&])[A-Za-z\\d$@$!%*#?&]{10,}$" );
	
	/**
	 * 비밀번호 검증 처리<br />
	 * 1. 패스워드는 최소 10자리이상 특수문자, 알파벳, 숫자로 혼합 구성<br />
	 * 2. 비밀번호에 유저아이디가 포함되면 안됨<br />
	 * 3. 같은 문자가 연달아 나오는 경우가 2번 이상이면 불가 ( ex. aa 와 bb 가 함께 있으면 불가 )<br />
	 * 4. 연속된 영문, 숫자가 2번 이상이면 불가 ( ex. abc, 123 )<br />
	 * 
	 * @param id 비밀번호를 저장하려는 사용자 아이디
	 * @param password 사용자 비밀번호
	 * @return 비밀번호 검증 통과여부 코드
	 */
	public static int validation(String id, String password){
		if(password.length() < 10){		//첫 번째 체크 - 10자리 미만일 때
			return TYPE_BASE;
		}else if(password.indexOf(id) > -1){	//두 번째 체크 - 유저 아이디를 포함한 비밀번호 일 때
			return TYPE_INCLUDE_ID;
		}
		
		Matcher m = PATTERN.matcher(password);
		// Also rejects any character outside letters, digits and the listed symbols, such as a
		// space or '^'.
		if(!m.matches()){	//세 번째 체크용 패턴 불합격
			return TYPE_FORMAT;
		}
		
		int sameCharacter = 0;
		int ascendingContinuityCheck = 0;
		int descendingContinuityCheck = 0;
		/*
		 * 4번 체크용 + 5번 체크용
		 * 
		 * 4번
		 * 같은 문자가 연달아 나오는 경우가 2번 이상일 때, 실패
		 * 
		 * 5번
		 * 오름차순 또는 내림차순으로 연속된 문자 쌍이 2번 이상일 때, 실패
		 */
		
		for(int i = 0; i< password.length()-1; i++){
			char curr = password.charAt(i);
			char expt = password.charAt(i+1);
			
			// Counts adjacent equal pairs, not runs. "aaa" already counts 2 and fails on its own.
			if(curr == expt){
				sameCharacter++;
			}
			
			// Compares char codes. "ab" and "12" each count one pair, and "abc" counts two and
			// fails.
			if(curr - expt == 1){
				descendingContinuityCheck++;
			}
			if(curr - expt == -1){
				ascendingContinuityCheck++;
			}
		}
		
		if(sameCharacter > 1){
			return TYPE_SAME;
		}
		
		if(ascendingContinuityCheck > 1 || descendingContinuityCheck > 1){
			return TYPE_CONTINUITY;
		}
		
		return TYPE_PASS;
	}
	
	public static void main(String args[]){
		validation("super", "rkra435!hraab3c");
	}

}
