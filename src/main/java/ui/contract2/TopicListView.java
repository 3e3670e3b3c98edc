/*
 * CommonListView specialized to CommentList, with no extra methods.
 */
package ui.contract2;

import app.message.model.CommentList;
import com.albevo.player.v2.ui.common.CommonListView;

public interface TopicListView extends CommonListView<CommentList> {}
