package com.ralrovo.smallpig.data;

import java.io.Serializable;

/**
 * One work-experience entry with company name, work city, industry, job title, begin and end times
 * and a working flag. Every field has both a getter and a setter, and the class is Serializable,
 * so an entry can be filled in one field at a time and passed in a Bundle.
 */
public class SkillWorkExp implements Serializable {
    private String companyName;
    private String workCity;
    private String industry;
    private String jobTitle;
    /**
     * Both times are plain strings; nothing here checks that the begin time comes before the end
     * time.
     */
    private String workBeginTime;
    private String workEndTime;
    /**
     * working and workEndTime are set independently; calling setWorking does not clear
     * workEndTime.
     */
    private boolean working;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getWorkCity() {
        return workCity;
    }

    public void setWorkCity(String workCity) {
        this.workCity = workCity;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getWorkBeginTime() {
        return workBeginTime;
    }

    public void setWorkBeginTime(String workBeginTime) {
        this.workBeginTime = workBeginTime;
    }

    public String getWorkEndTime() {
        return workEndTime;
    }

    public void setWorkEndTime(String workEndTime) {
        this.workEndTime = workEndTime;
    }

    public boolean isWorking() {
        return working;
    }

    public void setWorking(boolean working) {
        this.working = working;
    }
}
