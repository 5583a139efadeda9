/*
 * Gson maps a category's content-block response onto these classes. The top-level envelope carries
 * a success flag, message, status code, count and a Data object. Data holds ordered groups, and
 * each group holds blocks with a block type id and one list field per kind of block. The classes
 * also keep client-side state that the JSON keys do not name: a block's UserCompleted flag, and
 * visited, expanded, selected or background values on items. Completion moves upward: a block
 * counts as complete when either the server or the user marked it, and a group counts as complete
 * only when all its blocks do. requiredAPICall decides from those same flags whether a block needs
 * an API call.
 */
package com.cymelix.model;

import com.cymelix.android.R;
import com.cymelix.greendao.db.Categories;
import com.cymelix.greendao.db.ProgramMedia;
import com.cymelix.greendao.db.TimerConfiguration;
import com.cymelix.utility.AppConstants;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Every nested class is Serializable too, because Java serialization of this object needs every
 * non-transient field in the graph to be serializable. That includes the ProgramMedia, Categories
 * and TimerConfiguration values held by some of the nested classes.
 */
public class BlockDetailsModel implements Serializable {

  /**
   * Has no initial value, so it is null when the response omits the key.
   */
  @SerializedName("Data")
  public Data Data;
  @SerializedName("IsSuccess")
  public boolean IsSuccess;
  @SerializedName("Message")
  public String Message;
  @SerializedName("StatusCode")
  public int StatusCode;
  @SerializedName("TotalCount")
  public int TotalCount;

  public static class ContentBlockGroupList implements Serializable {
    @SerializedName("BlockDetailsList")
    public ArrayList<BlockDetailsList> BlockDetailsList = new ArrayList<>();
    @SerializedName("BlockGroupId")
    public int BlockGroupId;
    /**
     * The server's group flag; the IsCompleted() method below does not read it and derives
     * completion from the blocks instead.
     */
    @SerializedName("IsCompleted")
    public boolean IsCompleted;
    @SerializedName("IsDisplayFooterView")
    public boolean IsDisplayFooterView;
    @SerializedName("LanguageId")
    public int LanguageId;
    @SerializedName("OrderNo")
    public int OrderNo;
    @SerializedName("ProgramId")
    public int ProgramId;

    /**
     * Returns true only when every block's getCompleteStatus() is true, so one unfinished block
     * makes the group incomplete; an empty list returns true. Example: statuses true, false, true
     * stop at the second block and return false.
     */
    public boolean IsCompleted() {
      for (BlockDetailsList contentBlock :
          BlockDetailsList) {

        if (!contentBlock.getCompleteStatus()) {
          return false;

        }
      }
      return true;
    }

    /**
     * Walks the blocks exactly as IsCompleted() does and gives the same result for every list,
     * including true on an empty one.
     */
    public boolean IsCompletedVertical() {
      for (BlockDetailsList contentBlock :
          BlockDetailsList) {

        if (!contentBlock.getCompleteStatus()) {
          return false;

        }
      }
      return true;
    }

    /**
     * True for a group of exactly one block or when the server sets IsDisplayFooterView; an empty
     * group is false unless that flag is set.
     */
    public boolean isBottomReached() {
      return BlockDetailsList.size() == 1 || IsDisplayFooterView;
    }
  }

  public static class Data implements Serializable {
    @SerializedName("CategoryId")
    public int CategoryId;
    @SerializedName("CategoryName")
    public String CategoryName;
    @SerializedName("ContentBlockGroupList")
    public ArrayList<ContentBlockGroupList> ContentBlockGroupList;
    /**
     * Boxed, so it stays null when the key is absent, where the primitive flags elsewhere default
     * to false.
     */
    @SerializedName("IsCategoryCompleted")
    public Boolean IsCategoryCompleted;
  }

  /**
   * One content block; none of its per-kind lists is initialized, so any list the JSON omits is
   * null.
   */
  public static class BlockDetailsList implements Serializable {
    @SerializedName("AccordionBlockList")
    public ArrayList<AccordionBlockList> AccordionBlockList;
    @SerializedName("BlockGroupId")
    public int BlockGroupId;
    @SerializedName("BlockType")
    public String BlockType;
    @SerializedName("BlockTypeId")
    public int BlockTypeId;
    @SerializedName("ContentBlockDetailId")
    public int ContentBlockDetailId;
    @SerializedName("FlashCardBlockList")
    public ArrayList<FlashCardBlockList> FlashCardBlockList;
    @SerializedName("FreeTextBlockList")
    public ArrayList<FreeTextBlockList> FreeTextBlockList;
    /**
     * Boxed, yet getCompleteStatus and requiredAPICall unbox it, so those calls need the JSON to
     * supply a value; a null here makes them throw NullPointerException.
     */
    @SerializedName("IsCompleted")
    public Boolean IsCompleted;
    @SerializedName("KeyMessageBlockList")
    public ArrayList<KeyMessageBlockList> KeyMessageBlockList;
    @SerializedName("KnowledgeCheckQuestionList")
    public ArrayList<KnowledgeCheckQuestionList> KnowledgeCheckQuestionList;
    @SerializedName("LanguageId")
    public int LanguageId;
    @SerializedName("MatchingBlockList")
    public ArrayList<MatchingBlockList> MatchingBlockList;
    @SerializedName("OrderNo")
    public int OrderNo;
    @SerializedName("LinkBlockList")
    public ArrayList<LinkBlockList> linkBlockLists;
    @SerializedName("LinkedMediaBlockList")
    public ArrayList<LinkedMediaBlockList> linkedMediaBlockLists;
    @SerializedName("ProcessBlockList")
    public ArrayList<ProcessBlockList> ProcessBlockList;
    @SerializedName("CommentBlockList")
    public ArrayList<CommentBlockList> commentBlockLists;
    @SerializedName("WarningBlockList")
    public ArrayList<WarningBlockList> warningBlockList;
    @SerializedName("ProgramMediaList")
    public ArrayList<ProgramMedia> ProgramMediaList;
    @SerializedName("QuizBlockQuestionList")
    public ArrayList<QuizBlockQuestionList> QuizBlockQuestionList;
    @SerializedName("QuoteBlockList")
    public ArrayList<QuoteBlockList> QuoteBlockList;

    @SerializedName("SortingBlockQuestionList")
    public ArrayList<SortingBlockQuestionList> sortingBlockQuestionLists;

    private boolean UserCompleted;


    public Boolean getUserCompleted() {
      return UserCompleted;
    }

    /**
     * Unboxes its argument into the primitive field, so passing null throws NullPointerException.
     */
    public void setUserCompleted(Boolean userCompleted) {
      UserCompleted = userCompleted;
    }

    /**
     * Example: IsCompleted false and UserCompleted true gives true; both false gives false.
     */
    public boolean getCompleteStatus() {
      return IsCompleted || UserCompleted;
    }

    /**
     * Reads the block passed in, not this instance. For a MEDIA block it returns false at once
     * when ProgramMediaList is empty, and it needs that list to be non-null. It also returns false
     * at once when the first media's type id is not 7. Otherwise the assignments inside are
     * overwritten by the general check that follows.
     */
    public boolean requiredAPICall(BlockDetailsList blockDetailsList) {
      boolean requireAPICall = false;
      if (blockDetailsList.BlockTypeId ==
          AppConstants.BlockType.MEDIA.getId()) {
        if (!blockDetailsList.ProgramMediaList.isEmpty()) {
          if (blockDetailsList.ProgramMediaList.get(0).getMediaTypeId() == 7) {

            if ((blockDetailsList.getUserCompleted() &&
                !blockDetailsList.IsCompleted)) {
              requireAPICall = true;
            }
            if (blockDetailsList.IsCompleted) {
              requireAPICall = false;

            }

          } else {
            return false;
          }
        } else {
          return false;
        }
      }

      // LINKED_MEDIA blocks never need the call; for other types the flag becomes true only when
      // the user completed the block locally while the server flag is still false.
      if (blockDetailsList.BlockTypeId ==
          AppConstants.BlockType.LINKED_MEDIA.getId()) {
        return false;
      }
      else if (blockDetailsList.getUserCompleted() && !blockDetailsList.IsCompleted) {
        requireAPICall = true;
      } else if (blockDetailsList.IsCompleted) {
        requireAPICall = false;
      }

      // A server-completed block always yields false. Example: a MEDIA block whose first media has
      // type id 7, with UserCompleted true and IsCompleted false, passes every check and returns
      // true; the same block with IsCompleted true returns false.
      return !blockDetailsList.IsCompleted ? requireAPICall : false;
    }
  }

  public static class AccordionBlockList implements Serializable {
    @SerializedName("AccordionBlockDataId")
    public int AccordionBlockDataId;
    @SerializedName("BlockDescription")
    public String BlockDescription;
    @SerializedName("BlockTitle")
    public String BlockTitle;
    @SerializedName("ContentBlockDetailId")
    public int ContentBlockDetailId;
    @SerializedName("Description")
    public String Description;
    @SerializedName("LanguageId")
    public int LanguageId;
    @SerializedName("OrderNo")
    public int OrderNo;
    @SerializedName("Title")
    public String Title;
    public boolean isVisited;
    public boolean isAlphaSet;

    public boolean isExpanded() {
      return isExpanded;
    }

    public void setExpanded(boolean expanded) {
      isExpanded = expanded;
    }

    /**
     * Declared after its accessors; it starts false.
     */
    public boolean isExpanded = false;

    public boolean isAlphaSet() {
      return isAlphaSet;
    }

    public void setAlphaSet(boolean alphaSet) {
      isAlphaSet = alphaSet;
    }

    public boolean isVisited() {
      return isVisited;
    }

    public void setVisited(boolean visited) {
      isVisited = visited;
    }
  }

  public static class FlashCardBlockList implements Serializable {
    @SerializedName("BackTypeId")
    public int BackTypeId;
    @SerializedName("BackValue")
    public String BackValue;
    @SerializedName("BlockDescription")
    public String BlockDescription;
    @SerializedName("BlockTitle")
    public String BlockTitle;
    @SerializedName("ContentBlockDetailId")
    public int ContentBlockDetailId;
    @SerializedName("FlashCardGridDataId")
    public int FlashCardGridDataId;
    @SerializedName("FrontTypeId")
    public int FrontTypeId;
    @SerializedName("FrontValue")
    public String FrontValue;
    @SerializedName("LanguageId")
    public int LanguageId;
    @SerializedName("OrderNo")
    public int OrderNo;
    public boolean isVisited;

    public boolean isVisited() {
      return isVisited;
    }

    public void setVisited(boolean visited) {
      isVisited = visited;
    }

  }

  public static class QuoteBlockList implements Serializable {
    @SerializedName("AuthorName")
    public String AuthorName;
    @SerializedName("BlockDescription")
    public String BlockDescription;
    @SerializedName("BlockTitle")
    public String BlockTitle;
    @SerializedName("ContentBlockDetailId")
    public int ContentBlockDetailId;
    @SerializedName("LanguageId")
    public int LanguageId;
    @SerializedName("Quote")
    public String Quote;
    @SerializedName("QuoteBlockDataId")
    public int QuoteBlockDataId;
  }

  public static class KeyMessageBlockList implements Serializable {
    @SerializedName("BlockDescription")
    public String BlockDescription;
    @SerializedName("BlockTitle")
    public String BlockTitle;
    @SerializedName("ContentBlockDetailId")
    public int ContentBlockDetailId;
    @SerializedName("DisplayType")
    public int DisplayType;
    @SerializedName("KeyMessage")
    public String KeyMessage;
    @SerializedName("KeyMessageBlockDataId")
    public int KeyMessageBlockDataId;
    @SerializedName("LanguageId")
    public int LanguageId;
    @SerializedName("OrderNo")
    public int OrderNo;
  }

  public static class LinkedMediaBlockList implements Serializable {
    @SerializedName("BlockDescription")
    public String BlockDescription;
    @SerializedName("BlockTitle")
    public String BlockTitle;
    @SerializedName("ContentBlockDetailId")
    public int ContentBlockDetailId;
    @SerializedName("ContentBlockGroupId")
    public int ContentBlockGroupId;
    @SerializedName("LinkedProgramMediaList")
    public ArrayList<LinkedProgramMediaList> linkedProgramMediaLists;
    @SerializedName("LinkedMediaBlockId")
    public int LinkedMediaBlockId;
    @SerializedName("ProgramId")
    public int ProgramId;

  }

  public static class LinkedProgramMediaList implements Serializable {
    @SerializedName("ContentBlockDetailId")
    public int ContentBlockDetailId;
    @SerializedName("ContentBlockGroupId")
    public int ContentBlockGroupId;
    @SerializedName("LinkedMediaBlockId")
    public int LinkedMediaBlockId;
    @SerializedName("ProgramMediaId")
    public int ProgramMediaId;
    public ProgramMedia programMedia;
    public Categories categories;
    public TimerConfiguration timerConfiguration;

  }

  public static class LinkBlockList implements Serializable {

    @SerializedName("BlockDescription")
    public String BlockDescription;
    @SerializedName("BlockTitle")
    public String BlockTitle;
    @SerializedName("ContentBlockDetailId")
    public int ContentBlockDetailId;
    @SerializedName("DisplayType")
    public int DisplayType;
    @SerializedName("HyperLink")
    public String HyperLink;
    @SerializedName("LinkBlockDataId")
    public int LinkBlockDataId;
    @SerializedName("Title")
    public String Title;

  }

  public static class ProcessBlockList implements Serializable {

    @SerializedName("BlockDescription")
    public String BlockDescription;
    @SerializedName("BlockTitle")
    public String BlockTitle;
    @SerializedName("ContentBlockDetailId")
    public int ContentBlockDetailId;
    @SerializedName("Description")
    public String Description;
    @SerializedName("Image")
    public String Image;
    @SerializedName("LanguageId")
    public int LanguageId;
    @SerializedName("OrderNo")
    public int OrderNo;
    @SerializedName("ProcessBlockDataId")
    public int ProcessBlockDataId;
    @SerializedName("Text")
    public String Text;

    public static final int START_BLOCK = 0;
    public static final int MIDDLE_BLOCK = 1;
    public static final int END_BLOCK = 2;
    public int type;

  }

  public static class CommentBlockList implements Serializable {
    @SerializedName("BlockDescription")
    public String BlockDescription;
    @SerializedName("BlockTitle")
    public String BlockTitle;
    @SerializedName("CommentBlockDataId")
    public int CommentBlockDataId;
    @SerializedName("ContentBlockDetailId")
    public int ContentBlockDetailId;
  }

  public static class WarningBlockList implements Serializable {
    @SerializedName("BlockDescription")
    public String BlockDescription;
    @SerializedName("BlockTitle")
    public String BlockTitle;
    @SerializedName("ContentBlockDetailId")
    public int ContentBlockDetailId;
    @SerializedName("Text")
    public String Text;
    @SerializedName("WarningBlockDataId")
    public int WarningBlockDataId;
  }

  public static class SortingBlockQuestionList implements Serializable {
    @SerializedName("BlockDescription")
    public String BlockDescription;
    @SerializedName("BlockTitle")
    public String BlockTitle;
    @SerializedName("ContentBlockDetailId")
    public int ContentBlockDetailId;
    @SerializedName("Description")
    public String Description;
    @SerializedName("OrderNo")
    public int OrderNo;
    @SerializedName("Question")
    public String Question;
    @SerializedName("SortingBlockAnswerList")
    public ArrayList<SortingBlockAnswerList> SortingBlockAnswerList;
    @SerializedName("SortingBlockQuestionId")
    public int SortingBlockQuestionId;
    public boolean isVisited;

    public boolean isVisited() {
      return isVisited;
    }

    public void setVisited(boolean visited) {
      isVisited = visited;
    }

    public static class SortingBlockAnswerList implements Serializable {
      @SerializedName("Answer")
      public String Answer;
      @SerializedName("ImagePath")
      public String ImagePath;
      @SerializedName("IsCorrectAnswer")
      public boolean IsCorrectAnswer;
      @SerializedName("SortingBlockAnswerId")
      public int SortingBlockAnswerId;
      @SerializedName("SortingBlockQuestionId")
      public int SortingBlockQuestionId;
    }
  }

  public static class KnowledgeCheckAnswerList implements Serializable {
    @SerializedName("Answer")
    public String Answer;
    @SerializedName("IsCorrectAnswer")
    public boolean IsCorrectAnswer;
    @SerializedName("KnowledgeCheckAnswerId")
    public int KnowledgeCheckAnswerId;
    @SerializedName("KnowledgeCheckQuestionId")
    public int KnowledgeCheckQuestionId;
    /**
     * Neither selection flag is mapped from JSON; both start false.
     */
    public boolean isSelected = false;
    public boolean isLargeCircle;

    public boolean isLargeCircle() {
      return isLargeCircle;
    }

    public void setLargeCircle(boolean largeCircle) {
      isLargeCircle = largeCircle;
    }
  }

  public static class KnowledgeCheckQuestionList implements Serializable {
    @SerializedName("BlockDescription")
    public String BlockDescription;
    @SerializedName("BlockTitle")
    public String BlockTitle;
    @SerializedName("ContentBlockDetailId")
    public int ContentBlockDetailId;
    @SerializedName("Description")
    public String Description;
    @SerializedName("DisplayType")
    public int DisplayType;
    @SerializedName("KnowledgeCheckAnswerList")
    public ArrayList<BlockDetailsModel.KnowledgeCheckAnswerList> KnowledgeCheckAnswerList;
    @SerializedName("KnowledgeCheckQuestionId")
    public int KnowledgeCheckQuestionId;
    @SerializedName("Question")
    public String Question;

  }

  public static class MatchingBlockList implements Serializable {
    @SerializedName("BlockDescription")
    public String BlockDescription;
    @SerializedName("BlockTitle")
    public String BlockTitle;
    @SerializedName("ContentBlockDetailId")
    public int ContentBlockDetailId;
    @SerializedName("LanguageId")
    public int LanguageId;
    @SerializedName("MatchingBlockDataId")
    public int MatchingBlockDataId;
    @SerializedName("ChoiceValue")
    public String ChoiceValue;
    @SerializedName("MatchValue")
    public String MatchValue;

    public boolean IsSelected = false;
    public int QuestionBackground = R.drawable.ic_green_union_puzzle;
    public int AnswerBackground = R.drawable.ic_green_subtract_puzzle;
  }

  /**
   * QuestionModel and AnswerModel read the same ChoiceValue and MatchValue keys as
   * MatchingBlockList, and each keeps only its own side's background id.
   */
  public static class QuestionModel implements Serializable {
    @SerializedName("ChoiceValue")
    public String ChoiceValue;
    @SerializedName("MatchValue")
    public String MatchValue;
    public boolean IsSelected = false;
    public int QuestionBackground = R.drawable.ic_green_union_puzzle;
  }

  public static class AnswerModel implements Serializable {
    @SerializedName("ChoiceValue")
    public String ChoiceValue;
    @SerializedName("MatchValue")
    public String MatchValue;
    public boolean IsSelected = false;
    public int AnswerBackground = R.drawable.ic_green_subtract_puzzle;
  }

  public static class FreeTextBlockList implements Serializable {
    @SerializedName("BlockDescription")
    public String BlockDescription;
    @SerializedName("BlockTitle")
    public String BlockTitle;
    @SerializedName("ContentBlockDetailId")
    public int ContentBlockDetailId;
    @SerializedName("FreeTextBlockDataId")
    public int FreeTextBlockDataId;
    @SerializedName("LanguageId")
    public int LanguageId;
    @SerializedName("OthersComment")
    public ArrayList<OthersComment> OthersComment;
    /**
     * The user's own comment arrives as one object, while other users' comments come as a list.
     */
    @SerializedName("OwnComment")
    public OwnComment OwnComment;
    @SerializedName("Question")
    public String Question;
    @SerializedName("Text")
    public String Text;

  }

  public static class OwnComment implements Serializable {
    @SerializedName("Comment")
    public String Comment;
    @SerializedName("CommentedBy")
    public String CommentedBy;
    @SerializedName("CommentedOn")
    public int CommentedOn;
    @SerializedName("IsPrivateComment")
    public boolean IsPrivateComment;
    @SerializedName("ProgramCommentId")
    public int ProgramCommentId;
    @SerializedName("UUID")
    public String UUID;
    @SerializedName("UserId")
    public int UserId;
  }

  public static class OthersComment implements Serializable {
    @SerializedName("Comment")
    public String Comment;
    @SerializedName("CommentedBy")
    public String CommentedBy;
    @SerializedName("CommentedOn")
    public int CommentedOn;
    @SerializedName("ProgramCommentId")
    public int ProgramCommentId;
    @SerializedName("UUID")
    public String UUID;
    @SerializedName("UserId")
    public int UserId;
  }

  public static class QuizBlockQuestionList implements Serializable {
    @SerializedName("BlockDescription")
    public String BlockDescription;
    @SerializedName("BlockTitle")
    public String BlockTitle;
    @SerializedName("ContentBlockDetailId")
    public int ContentBlockDetailId;
    @SerializedName("Description")
    public String Description;
    @SerializedName("Question")
    public String Question;
    @SerializedName("QuizBlockAnswerList")
    public ArrayList<BlockDetailsModel.QuizBlockAnswerList> QuizBlockAnswerList;
    @SerializedName("QuizRadioQuestionId")
    public int QuizRadioQuestionId;

  }

  public static class QuizBlockAnswerList implements Serializable {
    @SerializedName("Answer")
    public String Answer;
    @SerializedName("IsCorrectAnswer")
    public boolean IsCorrectAnswer;
    @SerializedName("QuizRadioAnswersId")
    public int QuizRadioAnswersId;
    @SerializedName("QuizRadioQuestionId")
    public int QuizRadioQuestionId;

    /**
     * Not mapped from JSON; starts false and is changed through setSelected.
     */
    public boolean isSelected = false;

    public boolean isSelected() {
      return isSelected;
    }

    public void setSelected(boolean selected) {
      isSelected = selected;
    }
  }

}
