package com.quatatra.dto;

/**
 * One entry of DCoinInfo's prize list; no caller reads its members.
 */
public class DPrize {
}
