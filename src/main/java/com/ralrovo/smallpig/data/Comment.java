/*
 * Holds one comment record: identifiers, text and type, who wrote it, whom it answers, two scores,
 * praise and reply counts, and timestamps. Every member is a plain field with a getter and setter;
 * nothing is computed or checked. Several fields have similar names, such as time and
 * commentedTime, commentorName and commentor, or beCommentedUserName and beCommentedName, but each
 * is stored separately, so setting one never updates the other.
 */
package com.ralrovo.smallpig.data;

public class Comment {
	private int id;
	private String code;
	private String feedCode;
	private String content;
	private String type;
	private String commentorCode;
	private String commentorName;
	private String commentorAvatar;
	private String time;
	
	/**
	 * Kept apart from beCommentedCode and beCommented further down; each of these three is read
	 * and written only through its own accessor pair.
	 */
	private String beCommentedUserCode;
	
	private String beCommentedUserName;
	private String mainCode;
	
	
	
	/**
	 * CommentListVO overrides this accessor pair with its own private field, so on such an
	 * instance this field is neither read nor written by these calls.
	 */
	public String getMainCode() {
		return mainCode;
	}
	public void setMainCode(String mainCode) {
		this.mainCode = mainCode;
	}

	/**
	 * Also overridden in CommentListVO, where the override reads and writes that class's own
	 * beCommentedCode field instead of this one.
	 */
	public String getBeCommentedCode() {
		return beCommentedCode;
	}
	public void setBeCommentedCode(String beCommentedCode) {
		this.beCommentedCode = beCommentedCode;
	}

	private String beCommentedCode;
	/**
	 * Also overridden in CommentListVO; on a CommentListVO instance the value lives in the
	 * subclass field, and this one stays null.
	 */
	public String getBeCommented() {
		return beCommented;
	}
	public void setBeCommented(String beCommented) {
		this.beCommented = beCommented;
	}

	private String beCommented;
	public int getCommentScore() {
		return commentScore;
	}
	public void setCommentScore(int commentScore) {
		this.commentScore = commentScore;
	}
	public int getAttitudeScore() {
		return attitudeScore;
	}
	public void setAttitudeScore(int attitudeScore) {
		this.attitudeScore = attitudeScore;
	}

	/**
	 * Both scores are primitive ints, so they read 0 when never set, never null.
	 */
	int commentScore;
	int attitudeScore;
	public String getBeCommentedName() {
		return beCommentedName;
	}
	public void setBeCommentedName(String beCommentedName) {
		this.beCommentedName = beCommentedName;
	}
	public boolean isCommentMain() {
		return commentMain;
	}
	public void setCommentMain(boolean commentMain) {
		this.commentMain = commentMain;
	}
	public String getCommentor() {
		return commentor;
	}
	public void setCommentor(String commentor) {
		this.commentor = commentor;
	}
	public int getPraiseNum() {
		return praiseNum;
	}
	public void setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
	}
	public boolean isPraised() {
		return praised;
	}
	public void setPraised(boolean praised) {
		this.praised = praised;
	}
	public int getCommentNum() {
		return commentNum;
	}
	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}
	public String getCommentedTime() {
		return commentedTime;
	}
	public void setCommentedTime(String commentedTime) {
		this.commentedTime = commentedTime;
	}
	String beCommentedName;
	/**
	 * commentMain and praised are primitive booleans that read false until set; praiseNum and
	 * commentNum likewise start at 0.
	 */
	boolean commentMain;
	String commentor;
	int praiseNum;
	boolean praised;
	int commentNum;
	String commentedTime;
	
	/**
	 * id is a primitive int defaulting to 0, unlike the String identifiers in this class, which
	 * default to null.
	 */
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getFeedCode() {
		return feedCode;
	}
	public void setFeedCode(String feedCode) {
		this.feedCode = feedCode;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getCommentorCode() {
		return commentorCode;
	}
	public void setCommentorCode(String commentorCode) {
		this.commentorCode = commentorCode;
	}
	public String getCommentorName() {
		return commentorName;
	}
	public void setCommentorName(String commentorName) {
		this.commentorName = commentorName;
	}
	public String getCommentorAvatar() {
		return commentorAvatar;
	}
	public void setCommentorAvatar(String commentorAvatar) {
		this.commentorAvatar = commentorAvatar;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getBeCommentedUserCode() {
		return beCommentedUserCode;
	}
	public void setBeCommentedUserCode(String beCommentedUserCode) {
		this.beCommentedUserCode = beCommentedUserCode;
	}
	public String getBeCommentedUserName() {
		return beCommentedUserName;
	}
	public void setBeCommentedUserName(String beCommentedUserName) {
		this.beCommentedUserName = beCommentedUserName;
	}
	
	
}
