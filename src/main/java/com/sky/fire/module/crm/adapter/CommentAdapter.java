/*
 * Shows a list of comments with avatar, name, level title, shortened time and text, or a single
 * empty-state row when the list is empty. getItemCount and getItemViewType both test the list
 * size, so an empty list yields exactly one TYPE_EMPTY row, and onCreateViewHolder and
 * onBindViewHolder choose the layout and the binding from that type. Replies get a coloured "回复
 * name:" prefix built in setTextStyle. Tapping an avatar opens ContactsInfoActivity for that
 * commenter; tapping the row hands the view, tagged with its position, to the item-click listener.
 */
package com.sky.fire.module.crm.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.common.lib.util.log.LogUtils;
import com.sky.fire.R;
import com.sky.fire.bean.CommentBean;
import com.sky.fire.global.Global;
import com.sky.fire.module.crm.contact.info.ContactsInfoActivity;
import com.sky.fire.utils.ProjectUtil;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter {

  List<CommentBean> commentList ;
  Context mContext;

  /**
   * TYPE_EMPTY occurs only when commentList is empty, and then only at position 0.
   */
  private int TYPE_EMPTY = 0;
  private int TYPE_COMMENT = 1;

  public CommentAdapter(Context mContext,List<CommentBean> list) {
    this.commentList = list;
    this.mContext = mContext;
    list.size();
    LogUtils.e("CommentAdapter 进来了");
  }

  public void setData(List<CommentBean> list) {
    LogUtils.e("CommentAdapter 又进来了");
    commentList = list;
    list.size();
    notifyDataSetChanged();
  }

  public List<CommentBean> getData() {
    return commentList;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LogUtils.e("viewtype"+viewType);
    if(viewType == TYPE_COMMENT){
      View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
      return new CommentViewholder(root);
    }else {
      View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_empty, parent, false);
      return new EmptyViewholder(root);
    }
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    // The empty row carries no data, so commentList, which is empty in this case, is not read.
    if (getItemViewType(position) == TYPE_EMPTY) {
      // the empty view has nothing to bind
    }else{
      CommentViewholder viewholder = (CommentViewholder) holder;
      final CommentBean commentBean = commentList.get(position);
      viewholder.tvName.setText(commentBean.userName);

      String s = commentBean.createTime;
      // Drops the first five characters of createTime; a null value or one shorter than five
      // characters makes this throw.
      String substring = s.substring(5, s.length());
      viewholder.tvTime.setText(substring);

      setTextStyle(commentBean,viewholder.tvComment);

      //等级、称号
      String epithertName = ProjectUtil.getLevelName("" + commentBean.userEpithetId);
      viewholder.tvEpithet.setText(epithertName);
      RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(mContext).load(commentBean.userIcon);
      drawableRequestBuilder.apply(RequestOptions.placeholderOf(R.drawable.ic_avatar_default));
      drawableRequestBuilder.apply(RequestOptions.bitmapTransform(new CircleCrop()));
      drawableRequestBuilder.into(viewholder.ivAvatar);

      viewholder.ivAvatar.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          Intent intent = new Intent(mContext, ContactsInfoActivity.class);
          // The activity receives the commenter's id under the extra key "userId".
          intent.putExtra("userId", commentBean.userId);
          mContext.startActivity(intent);
        }
      });

      viewholder.root.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if(onViewItemClickListener!=null){
            // The position goes into the view's tag so the listener can tell which comment was
            // tapped; it is the position from this bind, refreshed whenever setData rebinds all
            // rows.
            v.setTag(position);
            onViewItemClickListener.onItemClick(v);
          }
        }
      });
    }

  }

  /**
   * Shows plain content when either the reply name or the reply id is empty; otherwise prefixes
   * "回复 name:", where name becomes "我" when replyUserId equals Global.USERID.
   */
  public void setTextStyle(CommentBean commentBean,TextView tvComment){
    if(TextUtils.isEmpty(commentBean.replyUserName)){
      tvComment.setText(commentBean.content);
    }else if(TextUtils.isEmpty(commentBean.replyUserId)){
      tvComment.setText(commentBean.content);
    }else {
      String name ;
      if(Global.USERID.equals(commentBean.replyUserId)){
        name = "我";
      }else {
        name = commentBean.replyUserName;
      }
      String head ="回复 "+name+":";
      String content = head + commentBean.content;
      //设置文字颜色
      SpannableString strBuilder = new SpannableString(content);
      ForegroundColorSpan clickableSpan1 = new ForegroundColorSpan(Color.parseColor("#FFEA5503"));
      // The prefix "回复 " is three characters long, so the span from 3 to 3 plus the name's length
      // covers exactly the name: for the name "我" the coloured range is 3 to 4.
      strBuilder.setSpan(clickableSpan1, 3, 3+name.length()
          , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      tvComment.setText(strBuilder);
    };
  }

  @Override public int getItemCount() {
    // An empty list still reports one item so that the empty-state row appears; getItemViewType
    // returns TYPE_EMPTY for it.
    if (commentList.size() == 0){
      return 1;
    }else{
      return commentList.size();
    }
  }

  public static class CommentViewholder extends RecyclerView.ViewHolder {
    TextView tvName,tvEpithet,tvTime,tvComment;
    ImageView ivAvatar;
    View root;

    public CommentViewholder(View itemView) {
      super(itemView);
      tvName = itemView.findViewById(R.id.tv_name);
      tvEpithet = itemView.findViewById(R.id.tv_epithet);
      tvTime = itemView.findViewById(R.id.tv_time);
      tvComment = itemView.findViewById(R.id.tv_comment);
      ivAvatar = itemView.findViewById(R.id.iv_avatar);
      root = itemView.findViewById(R.id.root);
    }
  }

  public static class EmptyViewholder extends RecyclerView.ViewHolder {
    public EmptyViewholder(View itemView) {
      super(itemView);
      }
  }

  @Override
  public int getItemViewType(int position) {
    if (commentList.size() == 0) {
      return TYPE_EMPTY;
    } else {
      return TYPE_COMMENT;
    }
  }

  private OnItemClickListener onViewItemClickListener;
  public void setOnViewItemClickListener(OnItemClickListener listener) {
    this.onViewItemClickListener = listener;
  }
  public interface OnItemClickListener {
    void onItemClick(View view);
  }
}
