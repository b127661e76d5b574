package com.cyvovia.bflib.cloud.common.profanity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;

/**
 * One profanity rule, filled by Gson from the rules file. The pattern is compiled by initPattern
 * and not read from the file.
 */
public class Profanity {

    private String match;
    private int severity;
    private boolean allowPartial;
    private List<String> exceptions = new ArrayList<>();
    private transient Pattern pattern;

    /**
     * The pattern finds the match text on its own or inside a longer word, taking the letters
     * around it into the match, ignoring case.
     */
    public void initPattern() {
        this.pattern = Pattern.compile("\\p{L}*" + Pattern.quote(this.match) + "\\p{L}*", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
    }

    public Pattern getPattern() {
        return this.pattern;
    }

    public String getMatch() {
        return this.match;
    }

    public int getSeverity() {
        return this.severity;
    }

    public boolean getAllowPartial() {
        return this.allowPartial;
    }

    @Nonnull
    public List<String> getExceptions() {
        return this.exceptions;
    }
}
