package com.syrotra.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Returning null accepts the typed text, and returning "" rejects it. A deletion has an empty
 * source, so rejecting it with "" still lets the deletion happen.
 */
class NumberInputFilter implements InputFilter {
	private final int mode;
	
	NumberInputFilter(int mode) {
		this.mode = mode;
	}
	
	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		// This pattern also matches an empty string, which is why each mode checks for empty input
		// separately.
		Pattern pattern = Pattern.compile("^[0-9]*$");
		Matcher match;
		// The text the edit would leave: source in place of dest from dstart to dend.
		String value = dest.toString().substring(0, dstart) + source.subSequence(start, end) + dest.toString().substring(dend);
		
		if (dest.equals("")) // for empty string 
			return "";
		
		if (mode == 1) {
			// number pad 에 입력이 된 문자로 비교
			match = pattern.matcher(source);
			// 입력이 된 값이 숫자인지 판별
			if (!match.matches()) return "";
			// 처음 입력에 대한 0 은 입력 불가능
			if (source.equals("0") && dstart == 0) return "";
			if (source.equals("")) return "";
			// Caps the text the edit would leave at 99999; parsed as a double, a long run of digits
			// cannot overflow.
			if (Double.parseDouble(value) > 99999) return "";
		}
		else if (mode == 2) {
			if (!source.toString().equals(".")) {
				try {
					Double.parseDouble(source.toString());
				} catch (NumberFormatException e) {
					e.printStackTrace();
					return "";
				}
			}
			// Allows at most one decimal point.
			if (source.equals(".") && dest.toString().contains(".")) return "";
			if (source.equals("")) return "";
		}
		
		else if (mode == 3) {
			match = pattern.matcher(source);
			if (!match.matches()) return "";
			if (source.equals("")) return "";
			// Limits the whole value to 0 through 11 and the text to two characters.
			if (Double.parseDouble(value) > 11) return "";
			
			// '0' 부터 시작하는 경우가 무조건 no way... :)
			if (source.equals("0") && dest.toString().equals("0")) return "";
			
			// 2자리 까지 해주면 끝...
			if (dstart > 1) return "";
			
		} 
		else if (mode == 4) {
			match = pattern.matcher(source);
			if (!match.matches()) return "";
			if (source.equals("")) return "";
			// Limits the value to 0 through 59 and the text to two characters.
			if (Double.parseDouble(value) > 59) return "";
			if (dstart > 1 || Double.parseDouble(value) > 59) return "";
		}
		return null;
	}
}
