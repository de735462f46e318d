/*
 * One FAQ question and its answer; a Gson built to skip unannotated fields fills only the @Expose
 * ones.
 */
package com.quatatra.dto;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One FAQ row.
 */
public class DProblem implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	private String question;
	@Expose
	private String answer;

	public String getQuestion() {
		return question;
	}

	public String getAnswer() {
		return answer;
	}

}
