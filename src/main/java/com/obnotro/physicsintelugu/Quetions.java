package com.obnotro.physicsintelugu;

import java.util.ArrayList;

/**
 * One entry of an assets json file: the question (or a short note's title), its answer and, for
 * the grand tests, the options to choose from.
 */
public class Quetions {

    private String question;
    private String answer;
    private ArrayList<String> options = new ArrayList<>();

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public ArrayList<String> getOptions() {
        return options;
    }
}
