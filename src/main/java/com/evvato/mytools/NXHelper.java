package com.evvato.mytools;

/**
 * Static helpers for pulling integers out of text, cutting leading text off a StringBuffer, and
 * rendering text to and from NetLinx-style strings. The parse mode values only need to be
 * distinct.
 */
public class NXHelper {

	/** Parse Mode **/
	private static final int NONE = 0;
	private static final int ASCII = 1;
	private static final int HEX = 2;
	private static final int DEC = 3;
 
	/**
	 * Parses and converts a string to integer, starting with the first found number in the string (negative or positive). Returns 0 if not found. (no validation check is done)
	 * @param SearchString the string to parse
	 * @return integer value if a number was found, otherwise 0.
	 */
	public static int ATOI(StringBuffer SearchString) {
		return ATOI(SearchString.toString());
	}

	/**
	 * Parses and converts a string to integer, starting with the first found number in the string (negative or positive). Returns 0 if not found. (no validation check is done)
	 * @param SearchString the string to parse
	 * @return integer value if a number was found, otherwise 0.
	 */
	public static int ATOI(String SearchString) {
		//parses and converts a string to integer
		//returns 0 if no number found
		//find first/last numbers in string
		int nFinish = -1;
		int nStart = -1;
		// The number starts at the first digit, or at a '-' directly followed by a digit. A lone
		// '-' is skipped, so "a--5" gives -5. A null input throws.
		for (int x = 0; x < SearchString.length(); x++) {
			if (SearchString.charAt(x) >= '0' && SearchString.charAt(x) <= '9') {
				nStart = x;
				break;
			//LOOK for negative numbers: -12.34
			} else if (SearchString.charAt(x) == '-') {
				if (SearchString.length() > x + 1) {
					if (SearchString.charAt(x + 1) >= '0' && SearchString.charAt(x + 1) <= '9') {
						nStart = x;
						break;
					}
				}
			}
		}
		if (nStart >= 0) {
			if ((nStart + 1) == SearchString.length()) {
				if (SearchString.charAt(nStart) == '-') {
					return 0;
				} else {
					return Integer.parseInt(SearchString.substring(nStart, SearchString.length()));
				}
			} else {
				// Digits run until the first non-digit, so "x-12.34" gives -12 and "1,000" gives
				// 1.
				for (int x = nStart + 1; x < SearchString.length(); x++) {
					if (SearchString.charAt(x) < '0' || SearchString.charAt(x) > '9') {
						nFinish = x;
						break;
					}
				}
			}
		} else {
			return 0;
		}
		// do math
		if (nStart != nFinish) {
			if (nFinish == -1) {
				// Integer.parseInt throws NumberFormatException when the digits exceed int range,
				// e.g. "99999999999".
				return Integer.parseInt(SearchString.substring(nStart, SearchString.length()));
			} else {
				return Integer.parseInt(SearchString.substring(nStart, nFinish));
			}
		} else {
			if (SearchString.charAt(nFinish) == '-') {
				return 0;
			} else {
				return Integer.parseInt(SearchString.substring(nStart, SearchString.length()));
			}
		}
	}

	/**
	 * Parses and converts a string to Integer, starting with the first found number in the string (negative or positive). Returns null if not found. (no validation check is done)
	 * @param SearchString the string to parse
	 * @return Integer value if a number was found, otherwise null.
	 */
	public static Integer ATOIObj(StringBuffer SearchString) {
		return ATOIObj(SearchString.toString());
	}

	/**
	 * Parses and converts a string to Integer, starting with the first found number in the string (negative or positive). Returns null if not found. (no validation check is done)
	 * @param SearchString the string to parse
	 * @return Integer value if a number was found, otherwise null.
	 */
	public static Integer ATOIObj(String SearchString) {
		//parses and converts a string to integer
		//returns null if no number found
		//find first/last numbers in string
		int nFinish = -1;
		int nStart = -1;
		// Same scan as ATOI, but a missing number gives null instead of 0, so a real 0 can be told
		// apart. Out-of-range digits still throw NumberFormatException.
		for (int x = 0; x < SearchString.length(); x++) {
			if (SearchString.charAt(x) >= '0' && SearchString.charAt(x) <= '9') {
				nStart = x;
				break;
			//LOOK for negative numbers: -12.34
			} else if (SearchString.charAt(x) == '-') {
				if (SearchString.length() > x + 1) {
					if (SearchString.charAt(x + 1) >= '0' && SearchString.charAt(x + 1) <= '9') {
						nStart = x;
						break;
					}
				}
			}
		}
		if (nStart >= 0) {
			if ((nStart + 1) == SearchString.length()) {
				if (SearchString.charAt(nStart) == '-') {
					return null;
				} else {
					return Integer.valueOf(SearchString.substring(nStart, SearchString.length()));
				}
			} else {
				for (int x = nStart + 1; x < SearchString.length(); x++) {
					if (SearchString.charAt(x) < '0' || SearchString.charAt(x) > '9') {
						nFinish = x;
						break;
					}
				}
			}
		} else {
			return null;
		}
		// do math
		if (nStart != nFinish) {
			if (nFinish == -1) {
				return Integer.valueOf(SearchString.substring(nStart, SearchString.length()));
			} else {
				return Integer.valueOf(SearchString.substring(nStart, nFinish));
			}
		} else {
			if (SearchString.charAt(nFinish) == '-') {
				return null;
			} else {
				return Integer.valueOf(SearchString.substring(nStart, SearchString.length()));
			}
		}
	}

	/**
	 * cleaves text from a StringBuffer into and returns a new StringBuffer
	 * @param cleaveString <code>StringBuffer</code> to remove text from
	 * @param targetSeq <code>String</code> to look for
	 * @param nStartPosition <code>int</code> of cleaveString to begin looking for string
	 * @return <code>StringBuffer</code> containing cleaved string
	 */
	public static StringBuffer REMOVE_STRING(StringBuffer cleaveString, String targetSeq, int nStartPosition) {
		// The cut runs from nStartPosition, not from the match, through the end of the first
		// match. For "ab,cd,ef" with "," and 0 it returns "ab," and leaves "cd,ef".
		int nTargetIndex = cleaveString.toString().indexOf(targetSeq, nStartPosition);
		//location of first occurance of target sequence, nStartPosition is offset as to where to start looking
		if (nTargetIndex == -1) {
			// When there is no match, the buffer is left untouched.
			return new StringBuffer();
		} else {
			// An empty targetSeq matches at nStartPosition, so the result is empty and nothing is
			// removed.
			int nTargetEnd = nTargetIndex + targetSeq.length();
			StringBuffer returnString = new StringBuffer(cleaveString.substring(nStartPosition, nTargetEnd));
			// Text before nStartPosition stays in place.
			cleaveString.delete(nStartPosition, nTargetEnd);
			return returnString;
		}
	}

	/**
	 * cleaves text from a StringBuffer into and returns a new StringBuffer
	 * @param cleaveString <code>StringBuffer</code> to remove text from
	 * @param targetSeq <code>StringBuffer</code> to look for
	 * @param nStartPosition <code>int</code> of cleaveString to begin looking for string
	 * @return <code>StringBuffer</code> containing cleaved string
	 */
	public static StringBuffer REMOVE_STRING(StringBuffer cleaveString, StringBuffer targetSeq, int nStartPosition) {
		return REMOVE_STRING(cleaveString, targetSeq.toString(), nStartPosition);
	}

	public static StringBuffer REMOVE_STRING(StringBuffer cleaveString, StringBuffer targetSeq) {
		return REMOVE_STRING(cleaveString, targetSeq.toString(), 0);
	}

	public static StringBuffer REMOVE_STRING(StringBuffer cleaveString, String targetSeq) {
		return REMOVE_STRING(cleaveString, targetSeq, 0);
	}

	/*
	 * Char piping helper functions
	 */
	public static boolean isPrintable(char c) {
		// Control characters below 32 and DEL count as non-printable. Everything above 127 counts
		// as printable.
		if (c < 32 || c == 127)
			return (false);
		return (true);
	}

	public static String renderTextAsNetLinxHex(String in) {
		return (renderTextAsNetLinxHex(in, false));
	}

	/**
	 * Each char becomes $ plus lowercase hex, padded to two digits below 16, joined by commas:
	 * "A\r" gives "$41,$0d". Chars above 0xff produce more digits, e.g. "$100". Null or empty
	 * input gives "" without quotes.
	 */
	public static String renderTextAsNetLinxHex(String in, boolean useDoubleQuotes) {
		if (in == null)
			return ("");
		if (in.length() == 0)
			return ("");

		StringBuffer sb = new StringBuffer();

		if (useDoubleQuotes)
			sb.append('"');

		//output left-most char
		char c = in.charAt(0);
		if (c < 16) {
			sb.append("$0" + Integer.toHexString(c).toLowerCase());
		} else {
			sb.append("$" + Integer.toHexString(c).toLowerCase());
		}

		//output remaining characters
		for (int i = 1; i < in.length(); i++) {
			c = in.charAt(i);
			if (c < 16) {
				sb.append(",$0" + Integer.toHexString(c).toLowerCase());
			} else {
				sb.append(",$" + Integer.toHexString(c).toLowerCase());
			}
		}
		if (useDoubleQuotes)
			sb.append('"');

		return (sb.toString());
	}

	public static String renderTextAsNetLinxDecimal(String in) {
		return (renderTextAsNetLinxDecimal(in, false));
	}

	/**
	 * Same layout as the hex form with plain decimal values: "A\r" gives "65,13". Null or empty
	 * input gives "".
	 */
	public static String renderTextAsNetLinxDecimal(String in, boolean useDoubleQuotes) {
		if (in == null)
			return ("");
		if (in.length() == 0)
			return ("");

		StringBuffer sb = new StringBuffer();

		if (useDoubleQuotes)
			sb.append('"');

		//output left-most char
		char c = in.charAt(0);
		sb.append(Integer.toString(c).toLowerCase());

		//output remaining characters
		for (int i = 1; i < in.length(); i++) {
			c = in.charAt(i);
			sb.append("," + Integer.toString(c).toLowerCase());
		}

		if (useDoubleQuotes)
			sb.append('"');
		return (sb.toString());
	}

	public static String renderTextAsNetLinxMixedAscii(String in) {
		return (renderTextAsNetLinxMixedAscii(in, false));
	}

	/**
	 * Printable runs go in single quotes and other chars, the single quote too, as $hex, all comma
	 * separated: "AB\r\nC" gives "'AB',$0d,$0a,'C'".
	 */
	public static String renderTextAsNetLinxMixedAscii(String in, boolean useDoubleQuotes) {
		if (in == null)
			return ("");
		if (in.length() == 0)
			return ("");

		boolean inASCII = false;

		StringBuffer sb = new StringBuffer();

		if (useDoubleQuotes)
			sb.append('"');

		//output left-most char
		char c = in.charAt(0);
		if (isPrintable(c) && c != '\'') {
			sb.append("'" + c);
			inASCII = true;
		} else {
			if (c < 16) {
				sb.append("$0" + Integer.toHexString(c).toLowerCase());
			} else {
				sb.append("$" + Integer.toHexString(c).toLowerCase());
			}
			inASCII = false;
		}

		//output remaining characters
		for (int i = 1; i < in.length(); i++) {
			c = in.charAt(i);
			if (isPrintable(c) && c != '\'') {
				if (inASCII) {
					sb.append(c);
				} else {
					sb.append(",'" + c);
					inASCII = true;
				}
			} else {
				if (inASCII) {
					// The open quoted run is closed before the comma of the hex item.
					sb.append("'");
					inASCII = false;
				}
				if (c < 16) {
					sb.append(",$0" + Integer.toHexString(c).toLowerCase());
				} else {
					sb.append(",$" + Integer.toHexString(c).toLowerCase());
				}
			}
		}
		// A quoted run still open at the last character is closed here.
		if (inASCII) {
			sb.append("'");
		}

		if (useDoubleQuotes)
			sb.append('"');
		return (sb.toString());
	}

	/**
	 * Turns a comma-separated list of 'text', $hex and decimal items back into characters, one per
	 * number. A null input throws NullPointerException.
	 */
	public static String decodeNetLinxStringFormat(String in) {
		int parseMode = NONE;
		StringBuffer sb = new StringBuffer(100); //good chance that we won't grow beyond this...
		char cur = 0;
		int i = 0;
		int l = in.length();

		if (in.length() == 0)
			return (""); //catch the empty string case

		// A leading double quote is skipped, and the last character is dropped only if it is also
		// a double quote. An input of one double quote decodes to "".
		if (in.charAt(0) == '"') { //this is a NetLinx 'quoted' string
			i = 1;
			if (in.charAt(in.length() - 1) == '"')
				l--;
		}

		for (; i < l; i++) {
			char c = in.charAt(i);
			switch (parseMode) {
			case NONE: //no mode set
				switch (c) {
				// cur is 0 here, either from the start or from the reset after the previous flush,
				// so a "$" with no digits still yields a 0 byte.
				case '$':
					//we're starting hex mode
					parseMode = HEX;
					break;

				case '\'':
					parseMode = ASCII;
					break;

				case '0':
				case '1':
				case '2':
				case '3':
				case '4':
				case '5':
				case '6':
				case '7':
				case '8':
				case '9':
					//we're in decimal mode
					parseMode = DEC;
					// The first digit both starts decimal mode and seeds cur, so "65" decodes to
					// "A".
					cur = (char) (c - 0x30);
					break;

				case ',':
					parseMode = NONE;
					break;

				// Spaces and any other stray character between items reject the whole input with
				// "", not just that item.
				default:
					return (""); //bad input!!
				}
				break;

			case ASCII:
				switch (c) {
				// There is no escape, so a single quote can never be part of an ASCII segment.
				case '\'': //end the ascii mode
					parseMode = NONE;
					break;

				default:
					sb.append(c);
				}
				break;

			case HEX:
			case DEC:
				switch (c) {
				case '0':
					if (parseMode == DEC) {
						cur = (char) (cur * 10 + (c - '0'));
					} else {
						cur = (char) (cur * 16 + (c - '0'));
					}
					break;
				case '1':
					if (parseMode == DEC) {
						cur = (char) (cur * 10 + (c - '0'));
					} else {
						cur = (char) (cur * 16 + (c - '0'));
					}
					break;
				case '2':
					if (parseMode == DEC) {
						cur = (char) (cur * 10 + (c - '0'));
					} else {
						cur = (char) (cur * 16 + (c - '0'));
					}
					break;
				case '3':
					if (parseMode == DEC) {
						cur = (char) (cur * 10 + (c - '0'));
					} else {
						cur = (char) (cur * 16 + (c - '0'));
					}
					break;
				case '4':
					if (parseMode == DEC) {
						cur = (char) (cur * 10 + (c - '0'));
					} else {
						cur = (char) (cur * 16 + (c - '0'));
					}
					break;
				case '5':
					if (parseMode == DEC) {
						cur = (char) (cur * 10 + (c - '0'));
					} else {
						cur = (char) (cur * 16 + (c - '0'));
					}
					break;
				case '6':
					if (parseMode == DEC) {
						cur = (char) (cur * 10 + (c - '0'));
					} else {
						cur = (char) (cur * 16 + (c - '0'));
					}
					break;
				case '7':
					if (parseMode == DEC) {
						cur = (char) (cur * 10 + (c - '0'));
					} else {
						cur = (char) (cur * 16 + (c - '0'));
					}
					break;
				case '8':
					if (parseMode == DEC) {
						cur = (char) (cur * 10 + (c - '0'));
					} else {
						cur = (char) (cur * 16 + (c - '0'));
					}
					break;
				case '9':
					if (parseMode == DEC) {
						cur = (char) (cur * 10 + (c - '0'));
					} else {
						cur = (char) (cur * 16 + (c - '0'));
					}
					break;

				case 'a':
				case 'A':
					if (parseMode == DEC)
						return ("");
					cur = (char) (cur * 16 + (Character.toLowerCase(c) - 'a' + 10));
					break;
				case 'b':
				case 'B':
					if (parseMode == DEC)
						return ("");
					cur = (char) (cur * 16 + (Character.toLowerCase(c) - 'a' + 10));
					break;
				case 'c':
				case 'C':
					if (parseMode == DEC)
						return ("");
					cur = (char) (cur * 16 + (Character.toLowerCase(c) - 'a' + 10));
					break;
				case 'd':
				case 'D':
					if (parseMode == DEC)
						return ("");
					cur = (char) (cur * 16 + (Character.toLowerCase(c) - 'a' + 10));
					break;
				case 'e':
				case 'E':
					if (parseMode == DEC)
						return ("");
					cur = (char) (cur * 16 + (Character.toLowerCase(c) - 'a' + 10));
					break;
				case 'f':
				case 'F':
					if (parseMode == DEC)
						return ("");
					cur = (char) (cur * 16 + (Character.toLowerCase(c) - 'a' + 10));
					break;

				case ',':
					//we are exiting hex/dec
					cur = (char) (cur & 0x00FF);
					sb.append(cur);
					cur = 0;
					parseMode = NONE;
					break;
				// Any other character ends the whole decode with "". A number therefore needs a
				// comma or the end of input after it: "$41'A'" fails, while "'A'$41" decodes to
				// "AA".
				default:
					return (""); //bad input!!
				}
			}
		}
		// A number still open at the end of input is flushed here. An ASCII segment left without
		// its closing quote keeps the characters read so far and raises no error.
		switch (parseMode) {
		case HEX:
		case DEC:
			cur = (char) (cur & 0x00FF);
			sb.append(cur);
			cur = 0;
			parseMode = NONE;
			break;
		}
		return (sb.toString());
	}

	/*
	 * Other char deciphering functions
	 */
	public static String decodeNetLinxStringFormatAuto(String in) {
		int parseMode = NONE;
		StringBuffer sb = new StringBuffer(100); //good chance that we won't grow beyond this...
		char cur = 0;
		int i = 0;
		int l = in.length();

		if (in.length() == 0)
			return (""); //catch the empty string case

		if (in.charAt(0) == '"') { //this is a NetLinx 'quoted' string
			i = 1;
			if (in.charAt(in.length() - 1) == '"')
				l--;

		} else {
			// Unlike decodeNetLinxStringFormat, unquoted input is returned as written rather than
			// parsed, so $41 stays as it is.
			return (in);
		}
		System.out.println("i==" + i + " l==" + l);
		for (; i < l; i++) {
			char c = in.charAt(i);
			switch (parseMode) {
			case NONE: //no mode set
				switch (c) {
				case '$':
					//we're starting hex mode
					parseMode = HEX;
					break;

				case '\'':
					parseMode = ASCII;
					break;

				case '0':
				case '1':
				case '2':
				case '3':
				case '4':
				case '5':
				case '6':
				case '7':
				case '8':
				case '9':
					//we're in decimal mode
					parseMode = DEC;
					cur = (char) (c - 0x30);
					break;

				case ',':
					parseMode = NONE;
					break;

				default:
					return (""); //bad input!!
				}
				break;

			case ASCII:
				switch (c) {
				case '\'': //end the ascii mode
					parseMode = NONE;
					break;

				default:
					sb.append(c);
				}
				break;

			case HEX:
			case DEC:
				switch (c) {
				case '0':
					if (parseMode == DEC) {
						cur = (char) (cur * 10 + (c - '0'));
					} else {
						cur = (char) (cur * 16 + (c - '0'));
					}
					break;
				case '1':
					if (parseMode == DEC) {
						cur = (char) (cur * 10 + (c - '0'));
					} else {
						cur = (char) (cur * 16 + (c - '0'));
					}
					break;
				case '2':
					if (parseMode == DEC) {
						cur = (char) (cur * 10 + (c - '0'));
					} else {
						cur = (char) (cur * 16 + (c - '0'));
					}
					break;
				case '3':
					if (parseMode == DEC) {
						cur = (char) (cur * 10 + (c - '0'));
					} else {
						cur = (char) (cur * 16 + (c - '0'));
					}
					break;
				case '4':
					if (parseMode == DEC) {
						cur = (char) (cur * 10 + (c - '0'));
					} else {
						cur = (char) (cur * 16 + (c - '0'));
					}
					break;
				case '5':
					if (parseMode == DEC) {
						cur = (char) (cur * 10 + (c - '0'));
					} else {
						cur = (char) (cur * 16 + (c - '0'));
					}
					break;
				case '6':
					if (parseMode == DEC) {
						cur = (char) (cur * 10 + (c - '0'));
					} else {
						cur = (char) (cur * 16 + (c - '0'));
					}
					break;
				case '7':
					if (parseMode == DEC) {
						cur = (char) (cur * 10 + (c - '0'));
					} else {
						cur = (char) (cur * 16 + (c - '0'));
					}
					break;
				case '8':
					if (parseMode == DEC) {
						cur = (char) (cur * 10 + (c - '0'));
					} else {
						cur = (char) (cur * 16 + (c - '0'));
					}
					break;
				case '9':
					if (parseMode == DEC) {
						cur = (char) (cur * 10 + (c - '0'));
					} else {
						cur = (char) (cur * 16 + (c - '0'));
					}
					break;

				case 'a':
				case 'A':
					if (parseMode == DEC)
						return ("");
					cur = (char) (cur * 16 + (Character.toLowerCase(c) - 'a' + 10));
					break;
				case 'b':
				case 'B':
					if (parseMode == DEC)
						return ("");
					cur = (char) (cur * 16 + (Character.toLowerCase(c) - 'a' + 10));
					break;
				case 'c':
				case 'C':
					if (parseMode == DEC)
						return ("");
					cur = (char) (cur * 16 + (Character.toLowerCase(c) - 'a' + 10));
					break;
				case 'd':
				case 'D':
					if (parseMode == DEC)
						return ("");
					cur = (char) (cur * 16 + (Character.toLowerCase(c) - 'a' + 10));
					break;
				case 'e':
				case 'E':
					if (parseMode == DEC)
						return ("");
					cur = (char) (cur * 16 + (Character.toLowerCase(c) - 'a' + 10));
					break;
				case 'f':
				case 'F':
					if (parseMode == DEC)
						return ("");
					cur = (char) (cur * 16 + (Character.toLowerCase(c) - 'a' + 10));
					break;

				case ',':
					//we are exiting hex/dec
					cur = (char) (cur & 0x00FF);
					sb.append(cur);
					cur = 0;
					parseMode = NONE;
					break;
				default:
					return (""); //bad input!!
				}
			}
		}
		switch (parseMode) {
		case HEX:
		case DEC:
			cur = (char) (cur & 0x00FF);
			sb.append(cur);
			cur = 0;
			parseMode = NONE;
			break;
		}
		return (sb.toString());
	}
}
