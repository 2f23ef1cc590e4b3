// Stand-in for LikeButton (com.like): the callback a LikeButton tap reports to.
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
