/*
 * Bundles one Lucrative record with a list of Comment entries and a total comment count.
 */
package com.ralrovo.smallpig.data;

import java.util.ArrayList;

public class UserLucCommentDto {

    Lucrative lucrativetDto;
    ArrayList<Comment> commentListVOList;
    /**
     * Set independently of commentListVOList, so it can exceed the list size when only some
     * comments are held.
     */
    int totalCommentNum;

    public Lucrative getLucrativetDto() {
        return lucrativetDto;
    }

    public void setLucrativetDto(Lucrative lucrativetDto) {
        this.lucrativetDto = lucrativetDto;
    }

    public ArrayList<Comment> getCommentListVOList() {
        return commentListVOList;
    }

    public void setCommentListVOList(ArrayList<Comment> commentListVOList) {
        this.commentListVOList = commentListVOList;
    }

    public int getTotalCommentNum() {
        return totalCommentNum;
    }

    public void setTotalCommentNum(int totalCommentNum) {
        this.totalCommentNum = totalCommentNum;
    }
}
