/*
 * Shows an invitation's members sorted into expandable groups, each with its own nested member
 * list, plus a keyword search across every member. loadGroups runs on each onResume: it refills
 * invites from the server, flattens all group members into allMembers, then reruns searchMembers
 * so an open search matches the new data. Long-pressing a group or tapping a member opens a menu
 * built from the server's btn_modules, and createMenuAction turns each module type into a click
 * action, most of which call the invitation API and then reload. Opening a share sheet for a
 * member sets sendPending and pendingRelId, and the next onResume asks whether the send worked
 * before reporting it with sendInvite.
 */
package com.solvovio.teacher.module.invitation;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.DictBean;
import com.solvovio.teacher.bean.InviteGroups;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.InvitationApiService;
import com.solvovio.teacher.utils.CircleCropTransform;
import com.solvovio.teacher.utils.PicassoHelper;
import com.solvovio.teacher.utils.UiUtils;
import com.solvovio.teacher.view.PopDistribute;
import com.solvovio.teacher.view.PopGroupBottom;
import com.solvovio.teacher.view.PopMenuBottom;
import com.solvovio.teacher.view.PopWrapAlert;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MemberManagerActivity extends BaseActivity {
    @BindView(R.id.rv_search)
    RecyclerView               rv_search;
    @BindView(R.id.rv_member)
    RecyclerView rv_member;
    @BindView(R.id.et_search)
    EditText     et_search;
    /**
     * Read from the "invite_id" extra, 0 when it is absent, and sent with the group, relation and
     * delete requests.
     */
    int inviteId;

    /**
     * Groups from the last load. groupAdapter wraps this same list, so loadGroups clears and
     * refills it in place and then notifies. It is also serialized to JSON for the add and choose
     * screens and handed to PopGroupBottom.
     */
    List<InviteGroups.Invite>    invites        = new ArrayList<>();
    GroupAdapter                 groupAdapter;
    /**
     * Set when a share sheet is opened for a member, together with the relation id to report.
     * onResume reads the flag once and then clears it.
     */
    boolean                      sendPending;
    int                          pendingRelId;
    /**
     * Every group's group_users flattened into one list, used as the source for searchMembers.
     */
    List<InviteGroups.GroupUser> allMembers     = new ArrayList<>();
    MemberAdapter                searchAdapter;
    /**
     * Backs searchAdapter by reference, so searchMembers refills it in place and then notifies the
     * adapter.
     */
    List<InviteGroups.GroupUser> searchResults  = new ArrayList<>();
    /**
     * Taken from invite_info on each load, 0 before the first load, and passed to the seat and
     * member-choice screens.
     */
    int                          scheduleId;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_member_manager );
        setTitle( "人员管理" );
        inviteId = getIntent().getIntExtra( "invite_id" , 0 );
        // The right icon opens a two-entry dropdown whose keys "0" and "1" are matched in the
        // callback below.
        setRightIcon( R.mipmap.icon_member_add , view -> {
            if( isFastClick() ) return;
            List<DictBean> actions = new ArrayList<>();
            actions.add( new DictBean( "0" , "添加分组" ) );
            actions.add( new DictBean( "1" , "添加人员" ) );
            PopWrapAlert alert = new PopWrapAlert( activity , actions , s -> {
                if( TextUtils.equals( "0" , s ) ) {
                    startActivity( GroupAppendActivity.newAddIntent( activity ) );
                } else if( TextUtils.equals( "1" , s ) ) {
                    startActivity( MemberAppendActivity.buildAddIntent( activity , new Gson().toJson( invites ) , MemberAppendActivity.TYPE_ADD ) );
                }
            } );
            // Drops down under btnRight, shifted 18dp horizontally.
            alert.showAsDropDown( btnRight , UiUtils.dpToPx( activity , 18.0F ) , 0 );
        } );
        // Runs before onResume's loadGroups, so groupAdapter already exists when the first
        // response arrives.
        initGroupList();

        // Hides the keyboard on every touch and always returns false, so the EditText still
        // handles the touch itself for focus and cursor placement.
        et_search.setOnTouchListener( ( view , event ) -> {
            UiUtils.hideSoftInput( activity );
            // Compound drawables are ordered left, top, right, bottom, so index 2 is the
            // right-hand icon.
            final Drawable drawable = et_search.getCompoundDrawables()[ 2 ];
            if( drawable == null ) return false;
            if( event.getAction() != MotionEvent.ACTION_UP ) return false;
            // touch on the right drawable clears the search
            if( event.getX() > et_search.getWidth() - et_search.getPaddingRight() - drawable.getIntrinsicWidth() ) {
                // Example: with a width of 300, right padding of 10 and a 24-pixel icon, a release
                // at x greater than 266 reaches here. Setting empty text also fires
                // afterTextChanged, which reruns the search on an empty keyword.
                et_search.setText( "" );
                searchResults.clear();
                searchAdapter.notifyDataSetChanged();
            }
            return false;
        } );

        // Both branches return false, so default editor-action handling still runs. The search key
        // only hides the keyboard because filtering already happens on every edit.
        et_search.setOnEditorActionListener( ( view , actionId , event ) -> {
            // soft keyboard actions may arrive without a key event, so the action id is checked
            if( actionId != EditorInfo.IME_ACTION_SEARCH ) {
                return false;
            }
            UiUtils.hideSoftInput( activity );
            return false;
        } );

        et_search.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged( CharSequence s , int start , int count , int after ) {
            }

            @Override
            public void onTextChanged( CharSequence s , int start , int before , int count ) {

            }

            @Override
            public void afterTextChanged( Editable s ) {
                searchMembers();
            }
        } );

        searchAdapter = new MemberAdapter( searchResults );
        rv_search.setLayoutManager( new LinearLayoutManager( activity ) );
        rv_search.setNestedScrollingEnabled( false );
        rv_search.setAdapter( searchAdapter );
        searchAdapter.bindToRecyclerView( rv_search );
        // The listener is built over searchResults, so a tapped position indexes the filtered list
        // and not a group's list.
        searchAdapter.setOnItemClickListener( searchAdapter.buildOperaListener( searchResults ) );
    }

    private void initGroupList() {
        groupAdapter = new GroupAdapter( invites );
        groupAdapter.setOnItemClickListener( ( adapter , view , position ) -> {
            UiUtils.hideSoftInput( activity );
            // The tap flips openStatus and updates the visible row's arrow and nested list
            // directly instead of rebinding. Because convert reads openStatus, a recycled row
            // keeps the same state.
            ImageView groupIcon = ( ImageView ) adapter.getViewByPosition( position , R.id.iv_group );
            invites.get( position ).openStatus = !invites.get( position ).openStatus;
            if( invites.get( position ).openStatus ) {
                groupIcon.setImageResource( R.mipmap.btn_drop_down4 );
                ( adapter.getViewByPosition( position , R.id.rv_group_member ) ).setVisibility( View.VISIBLE );
            } else {
                groupIcon.setImageResource( R.mipmap.btn_into2 );
                ( adapter.getViewByPosition( position , R.id.rv_group_member ) ).setVisibility( View.GONE );
            }
            // Scrolls so the group just toggled stays in view.
            rv_member.scrollToPosition( position );
        } );
        groupAdapter.setOnItemLongClickListener( ( adapter , view , position ) -> {
            UiUtils.hideSoftInput( activity );
            PopMenuBottom popMenu = new PopMenuBottom( activity );
            // One menu entry per group-level btn_module. The user is passed as null, and the group
            // is identified through its group_id, the Invite itself and its adapter position.
            for( int i=0; i<invites.get( position ).btn_modules.size(); i++ ) {
                InviteGroups.BtnModule module = invites.get( position ).btn_modules.get( i );
                popMenu.addMenu( module.text , createMenuAction( popMenu , module , null , invites.get( position ).group_id , invites.get( position ) , position ) );
            }
            popMenu.show();
            return true;
        } );
        // The adapter is bound to rv_member so getViewByPosition in the click handler can find the
        // row views.
        groupAdapter.bindToRecyclerView( rv_member );
        rv_member.setLayoutManager( new LinearLayoutManager( activity ) );
        rv_member.setNestedScrollingEnabled( false );
        rv_member.setAdapter( groupAdapter );
    }

    /**
     * Reloads the groups and rebuilds the search source.
     */
    private void loadGroups() {
        new ResultSubscriber<>( RetrofitClient.createService( InvitationApiService.class ).getInviteGroups( "" , inviteId ) ).subscribe( bean -> {
            scheduleId = bean.invite_info.schedule_id;
            invites.clear();
            invites.addAll( bean.invites );
            // The empty placeholder is attached only after a response arrives, so nothing empty is
            // shown while the first load is pending.
            groupAdapter.setEmptyView( R.layout.empty_member );
            groupAdapter.notifyDataSetChanged();
            // allMembers is refreshed and the current keyword is matched again, so an open search
            // shows the reloaded members.
            allMembers.clear();
            for( InviteGroups.Invite invite : bean.invites ) {
                allMembers.addAll( invite.group_users );
            }
            searchMembers();
        } );
    }

    /**
     * Runs on every edit and after a reload: an empty keyword leaves the results empty instead of
     * matching everyone.
     */
    private void searchMembers() {
        // Matching is a case-sensitive substring test. With keyword "Li", "Li Lei" and "Lily"
        // match but "lin" does not.
        searchResults.clear();
        String searchKeyword = et_search.getText().toString();
        if( !TextUtils.isEmpty( searchKeyword ) ) {
            for( InviteGroups.GroupUser member : allMembers ) {
                if( member.name.contains( searchKeyword ) ) {
                    searchResults.add( member );
                }
            }
        }
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made in the add, edit or choose screens show up on
        // return.
        loadGroups();
        if( sendPending ) {
            // On confirm, reports pendingRelId with sendInvite and reloads. The flag below is
            // cleared right away, so the question appears once per share whichever button is
            // pressed.
            UiUtils.showHtmlDialog( activity , "发送成功了吗" , "先不发了" , null , "发送成功" , view -> {
                new ResultSubscriber<>( RetrofitClient.createService( InvitationApiService.class ).sendInvite( pendingRelId ) ).subscribe( bean -> {
                    loadGroups();
                } );
            } , false );
            sendPending = false;
        }
    }

    public static Intent createIntent( BaseActivity context , int inviteId ) {
        return new Intent( context , MemberManagerActivity.class ).putExtra( "invite_id" , inviteId );
    }

    /**
     * Renders one member row with name, status badge and round avatar. It is used both for the
     * search list and for each group's nested list.
     */
    class MemberAdapter extends BaseQuickAdapter< InviteGroups.GroupUser , BaseViewHolder > {

        public MemberAdapter( @Nullable List< InviteGroups.GroupUser > data ) {
            super( R.layout.item_member , data );
        }

        @Override
        protected void convert( BaseViewHolder helper , InviteGroups.GroupUser item ) {
            helper.setText( R.id.tv_name , item.name );
            // getStatusIcon returns 0 for any status it does not list.
            PicassoHelper.loadResourceCropped( mContext , getStatusIcon( item.status ) ).into( ( ImageView ) helper.getView( R.id.iv_status ) );
            PicassoHelper.loadAvatar( mContext , item.avatar ).transform( new CircleCropTransform() ).into( ( ImageView ) helper.getView( R.id.iv_img ) );
        }

        /**
         * Builds a tap handler over the given list that reads users at click time. It opens a
         * full-screen popup showing the member's avatar, status, name and one action row per
         * btn_module.
         */
        private BaseQuickAdapter.OnItemClickListener buildOperaListener( final List< InviteGroups.GroupUser > users ) {
            return ( adapter , view , position ) -> {
                UiUtils.hideSoftInput( MemberManagerActivity.this );
                final PopupWindow popupWindow = new PopupWindow( mContext );
                View popView = LayoutInflater.from( mContext ).inflate( R.layout.pop_member_opera , null );

                PicassoHelper.loadAvatar( mContext , users.get( position ).avatar ).transform( new CircleCropTransform() )
                        .into( ( ImageView ) popView.findViewById( R.id.iv_avatar ) );
                PicassoHelper.loadResourceCropped( mContext , getStatusIcon( users.get( position ).status ) ).transform( new CircleCropTransform() )
                        .into( ( ImageView ) popView.findViewById( R.id.iv_status ) );

                InviteGroups.GroupUser user = users.get( position );

                ( ( TextView ) popView.findViewById( R.id.tv_name ) ).setText( users.get( position ).name );
                LinearLayout llContent = ( LinearLayout ) popView.findViewById( R.id.ll_content );
                // one menu row per button module, separated by divider lines
                for( int i=0; i < user.btn_modules.size(); i++ ) {
                    InviteGroups.BtnModule module = user.btn_modules.get( i );

                    // Each action row fills the width and is 55dp tall.
                    LinearLayout.LayoutParams menuParams= new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT , UiUtils.dpToPx( mContext , 55.0F ) );
                    TextView textView = new TextView( mContext );
                    textView.setText( module.text );
                    textView.setGravity( Gravity.CENTER );
                    textView.setTextSize( 17 );
                    textView.setTextColor( ContextCompat.getColor( mContext , R.color.b3 ) );
                    // Member actions receive the user and its group id. The invite is null and the
                    // position 0, since only the group actions read them.
                    textView.setOnClickListener( createMenuAction( popupWindow , module , user , user.group_id , null , 0 ) );
                    textView.setLayoutParams( menuParams );
                    llContent.addView( textView );

                    // Dividers go only between rows: with three modules, lines follow rows 0 and 1
                    // but not row 2.
                    if( i != user.btn_modules.size() - 1 ) {
                        LinearLayout.LayoutParams divideParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT , dpToPx( 1.0F ) );
                        divideParams.leftMargin = dpToPx( 17.0F );
                        divideParams.rightMargin = dpToPx( 17.0F );
                        View line = new View( mContext );
                        line.setBackgroundColor( ContextCompat.getColor( mContext , R.color.grey_13 ) );
                        line.setLayoutParams( divideParams );
                        llContent.addView( line );
                    }
                }

                // Tapping the dimmed backdrop closes the popup, as does an outside touch through
                // setOutsideTouchable below.
                View ll_bg = popView.findViewById( R.id.ll_bg );
                ll_bg.setOnClickListener( v -> popupWindow.dismiss() );
                popupWindow.setWidth( ViewGroup.LayoutParams.MATCH_PARENT );
                popupWindow.setHeight( ViewGroup.LayoutParams.MATCH_PARENT );
                popupWindow.setContentView( popView );
                popupWindow.setFocusable( true );
                popupWindow.setOutsideTouchable( true );
                popupWindow.setBackgroundDrawable( new ColorDrawable( ContextCompat.getColor( mContext , R.color.black_30_transparent ) ) );
                popupWindow.showAtLocation( getWindow().getDecorView() , Gravity.CENTER , 0 , 0 );
            };
        }
    }

    /**
     * Renders one group row with its name and member count, plus a nested list of that group's
     * members.
     */
    class GroupAdapter extends BaseQuickAdapter< InviteGroups.Invite , BaseViewHolder > {

        public GroupAdapter( @Nullable List< InviteGroups.Invite > data ) {
            super( R.layout.item_member_list , data );
        }

        @Override
        protected void convert( BaseViewHolder helper , InviteGroups.Invite item ) {
            helper.setText( R.id.tv_group_name , item.name )
                    .setText( R.id.tv_group_count , item.group_users_count + "" );
            RecyclerView rv = ( RecyclerView ) helper.getView( R.id.rv_group_member );
            final List< InviteGroups.GroupUser > groupUsers = item.group_users;
            rv.setLayoutManager( new LinearLayoutManager( mContext ) );
            // Each bind creates a new MemberAdapter over the group's own group_users, so a
            // recycled row never shows another group's members.
            MemberAdapter memberAdapter = new MemberAdapter( groupUsers );
            memberAdapter.bindToRecyclerView( rv );
            memberAdapter.setOnItemClickListener( memberAdapter.buildOperaListener( groupUsers ) );
            rv.setAdapter( memberAdapter );
            // Visibility and arrow both follow openStatus, keeping a recycled row consistent with
            // the group it now shows.
            rv.setVisibility( item.openStatus ?View.VISIBLE : View.GONE );
            ( ( ImageView ) helper.getView( R.id.iv_group ) ).setImageResource(
                    item.openStatus ? R.mipmap.btn_drop_down4:R.mipmap.btn_into2
            );
        }
    }

    /**
     * Maps a btn_module type to its click action. Member actions read user and groupId, while
     * group actions read invite, groupId and position. popupWindow is whichever menu holds the row
     * and is dismissed by most actions. A type not listed here yields a null listener.
     */
    private View.OnClickListener createMenuAction( PopupWindow popupWindow , InviteGroups.BtnModule module , InviteGroups.GroupUser user , int groupId , InviteGroups.Invite invite , int position ) {
        switch( module.type ) {
            case "MODIFY_NAME":
                return view -> {
                    startActivity( MemberAppendActivity.buildEditIntent( activity , user.invited_user_id , user.name , user.group_id , MemberAppendActivity.TYPE_EDIT ) );
                    popupWindow.dismiss();
                };
            case "SEND_INVITE":
            case "SEND_INVITE_AGAIN":
                return view -> {
                    // For status -1, a relation is first created with addInviteUserRel and the
                    // server's share info and relation id are used. Otherwise the module's
                    // sub_info and the member's existing invite_user_rel_id are used.
                    if( user.status == -1 ) {
                        new ResultSubscriber<>( RetrofitClient.createService( InvitationApiService.class )
                                .addInviteUserRel( user.invited_user_id , inviteId ) ).subscribe( bean -> {
                            popupWindow.dismiss();
                            UiUtils.showShareSheet( activity , getWindow().getDecorView() , bean.share_info );
                            // Arms the confirmation that onResume shows after the user comes back
                            // from sharing.
                            sendPending = true;
                            pendingRelId = bean.invite_user_rel_id;
                        } );
                    } else {
                        popupWindow.dismiss();
                        UiUtils.showShareSheet( activity , getWindow().getDecorView() , module.sub_info );
                        sendPending = true;
                        pendingRelId = user.invite_user_rel_id;
                    }
                };
            case "ASSIGN_SEAT":
                return view -> {
                    // Opens the seat picker. It is identical to ASSIGN_SEAT_AGEIN except that the
                    // last argument here is 1 and there is 2.
                    PopDistribute popDistribute = new PopDistribute( MemberManagerActivity.this , inviteId , scheduleId ,
                            user.invited_user_id , groupId ,user.name , 1 );
                    popDistribute.showAtLocation( getWindow().getDecorView() , Gravity.BOTTOM , 0 , 0 );
                    popupWindow.dismiss();
                };
            case "MOVE_TO":
                return view -> {
                    // The picker lists the current groups. The chosen target id moves just this
                    // member through the batch endpoint using a one-element id array, then the
                    // list reloads.
                    PopGroupBottom popGroupBottom = new PopGroupBottom( activity ,
                            invites , groupIdTarget -> {
                        new ResultSubscriber<>( RetrofitClient.createService( InvitationApiService.class )
                                .updateBatchInviteUserGroup( new Integer[] { user.invited_user_id } , groupIdTarget ) ).subscribe( bean -> {
                            showToast( "移动成功" );
                            loadGroups();
                        } );
                    } );
                    popGroupBottom.showAtLocation( getWindow().getDecorView() , Gravity.BOTTOM , 0 , 0 );
                    popupWindow.dismiss();
                };
            case "DELETE_USER":
                return view -> {
                    // The menu closes first, and the member is deleted only after the alert is
                    // confirmed, followed by a toast and a reload.
                    popupWindow.dismiss();
                    UiUtils.showAlertDialog( activity , "确定要移除此联系人吗？" , view1 -> {
                        new ResultSubscriber<>( RetrofitClient.createService( InvitationApiService.class )
                                .delInviteUser( user.invited_user_id , inviteId ) ).subscribe( bean -> {
                            showToast( "移除成功" );
                            loadGroups();
                        } );
                    } );
                };
            case "SEAT_DETAIL":
                return view -> {
                    popupWindow.dismiss();
                    // Wraps the single relation id in a JSON list and opens the detail screen in
                    // TYPE_SINGLE mode.
                    List<Integer> relIds = new ArrayList<>();
                    relIds.add( user.invite_user_rel_id );
                    startActivity( RandomDistributeActivity.createIntent( activity , new Gson().toJson( relIds ) , "座位详情" , RandomDistributeActivity.TYPE_SINGLE ) );
                };
            case "ASSIGN_SEAT_AGEIN":
                return view -> {
                    PopDistribute popDistribute = new PopDistribute( MemberManagerActivity.this , inviteId , scheduleId , user.invited_user_id , groupId , user.name ,
                            2 );
                    popDistribute.showAtLocation( getWindow().getDecorView() , Gravity.BOTTOM , 0 , 0 );
                    popupWindow.dismiss();
                };
            case "CANCEL_SEAT":
                return view -> {
                    new ResultSubscriber<>( RetrofitClient.createService( InvitationApiService.class )
                            .cancelGrantSeat( user.invite_user_rel_id ) ).subscribe( result -> {
                        showToast( result.message );
                        popupWindow.dismiss();
                        loadGroups();
                    } );
                };
            case "MODIFY_GROUP_NAME":
                return view -> {
                    startActivity( GroupAppendActivity.newEditIntent( activity , groupId , invite.name ) );
                };
            case "BATCH_ASSIGN_SEAT":
                return view -> {
                    // Batch actions on a group with no members only show a toast and stop.
                    if( invite.group_users.size() == 0 ) {
                        showToast( "此分组暂无成员" );
                        return;
                    }
                    // Sends all groups as JSON plus this group's position and id, so the chooser
                    // can open on it. BATCH_MOVE below differs only in passing TYPE_MOVE.
                    startActivity( MemberChooseActivity.buildIntent( activity , new Gson().toJson( invites ) ,
                            position , MemberChooseActivity.TYPE_NEXT , inviteId , scheduleId ,invite.group_id ) );
                };
            case "BATCH_MOVE":
                return view -> {
                    if( invite.group_users.size() == 0 ) {
                        showToast( "此分组暂无成员" );
                        return;
                    }
                    startActivity( MemberChooseActivity.buildIntent( activity , new Gson().toJson( invites ) ,
                            position , MemberChooseActivity.TYPE_MOVE , inviteId , scheduleId , invite.group_id ) );
                };
            case "DELETE_GROUP":
                return view -> {
                    // Once the warning is confirmed, the group is deleted and the list reloads.
                    UiUtils.showAlertDialog( activity , "移除分组后，该分组下的所有成员将移动至未分组成员中，是否继续？" , view1 -> {
                        new ResultSubscriber<>( RetrofitClient.createService( InvitationApiService.class )
                                .delGroup( groupId , inviteId ) ).subscribe( bean -> {
                            loadGroups();
                        } );
                    } );
                };
            case "BATCH_SEAT_DETAIL":
                return view -> {
                    if( invite.group_users.size() == 0 ) {
                        showToast( "此分组暂无成员" );
                        return;
                    }
                    // Collects every member's relation id into one JSON list for the TYPE_BATCH
                    // detail screen.
                    List<Integer> ids = new ArrayList<>();
                    for( InviteGroups.GroupUser item : invite.group_users ) {
                        ids.add( item.invite_user_rel_id );
                    }
                    startActivity( RandomDistributeActivity.createIntent( activity , new Gson().toJson( ids ) , "座位详情" , RandomDistributeActivity.TYPE_BATCH ) );
                };
            default:
                return null;
        }
    }

    // maps a member status to its badge icon, 0 when unknown
    public int getStatusIcon( int status ) {
        // Statuses -1 and 3 share one badge, and statuses 0, 1, 2 and 4 each have their own.
        switch( status ) {
            case 0:
                return R.mipmap.icon_member_status_1;
            case -1:
            case 3:
                return R.mipmap.icon_member_status_2;
            case 4:
                return R.mipmap.icon_member_status_3;
            case 2:
                return R.mipmap.icon_member_status_4;
            case 1:
                return R.mipmap.icon_member_status_5;
            default:
                return 0;
        }
    }
}
