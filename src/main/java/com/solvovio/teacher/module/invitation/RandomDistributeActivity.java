/*
 * Shows seat tickets for one or more invite relations whose ids arrive as a JSON list in the
 * intent. loadTickets flattens the tickets from each ticket_info entry into one list and keeps the
 * first entry's share info. The send button shares that info and sets pendingSend, and on the next
 * onResume a confirmation reports every relation id through sendInvite, reloading after each
 * reply.
 */
package com.solvovio.teacher.module.invitation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.ShareInfoBean;
import com.solvovio.teacher.bean.ShowTicketBean;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.InvitationApiService;
import com.solvovio.teacher.utils.UiUtils;
import com.solvovio.teacher.view.SheetItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class RandomDistributeActivity extends BaseActivity {

    /**
     * The type only decides the boolean passed to shareWithUrlChoice when sending.
     */
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_BATCH = 2;

    @BindView(R.id.rv_ticket)
    RecyclerView rv_ticket;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.tv_show_title)
    TextView tv_show_title;

    List<Integer>         inviteUserRelIds;
    /**
     * Backs ticketAdapter by reference and is refilled in place on each load.
     */
    List<ShowTicketBean.Ticket> tickets = new ArrayList<>();
    TicketAdapter         ticketAdapter;
    /**
     * Stays null until the first load succeeds, and until then the send button does nothing.
     */
    ShareInfoBean         shareInfo;
    /**
     * The first relation's id; the send confirmation reports every id in inviteUserRelIds.
     */
    int                   firstRelId;
    int                   type;
    boolean               pendingSend;

    public static Intent createIntent( BaseActivity context , String inviteUserRelIds , String title , int type ) {
        return new Intent( context , RandomDistributeActivity.class )
                .putExtra( "invite_user_rel_ids" , inviteUserRelIds )
                .putExtra( "title" , title )
                .putExtra( "type" , type );
    }

    /**
     * Loads the tickets.
     */
    private void loadTickets() {
        // The id list is sent as an array. For example, ids [12, 15] become a two-element Integer
        // array in one request.
        new ResultSubscriber<>( RetrofitClient.createService( InvitationApiService.class ).detailShowTickets( inviteUserRelIds.toArray( new Integer[ inviteUserRelIds.size() ] ) ) )
                .subscribe( bean -> {
                    tv_show_title.setText( bean.title );
                    tickets.clear();
                    for( ShowTicketBean.TicketInfo ticketInfo : bean.ticket_info ) {
                        tickets.addAll( ticketInfo.tickets );
                    }
                    // Share info is taken only from the first ticket_info entry.
                    shareInfo = bean.ticket_info.get( 0 ).share_info;
                    ticketAdapter.notifyDataSetChanged();
                } );
    }

    @OnClick( { R.id.iv_back , R.id.tv_send } )
    public void onClick( View view ) {
        if( isFastClick() ) return;
        switch( view.getId() ) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send:
                if( shareInfo != null ) {
                    // The boolean is true only for TYPE_SINGLE. pendingSend makes onResume ask
                    // about the send afterwards.
                    UiUtils.shareWithUrlChoice( activity , getWindow().getDecorView() , type == TYPE_SINGLE , shareInfo );
                    pendingSend = true;
                }
                break;
        }
    }

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_random_distribute );
        setTitle( getIntent().getStringExtra( "title" ) );
        // Parses the JSON id list. For example, "[3,7]" gives a list of 3 and 7.
        inviteUserRelIds = new Gson().fromJson( getIntent().getStringExtra( "invite_user_rel_ids" ) , new TypeToken< List< Integer > >() {
        }.getType() );
        ticketAdapter = new TicketAdapter( tickets );
        rv_ticket.setLayoutManager( new LinearLayoutManager( activity ) );
        rv_ticket.addItemDecoration( new SheetItemDecoration( activity ) );
        rv_ticket.setAdapter( ticketAdapter );
        // Defaults to TYPE_SINGLE when no "type" extra was given.
        type = getIntent().getIntExtra( "type" , TYPE_SINGLE );
        tv_send.setVisibility( View.VISIBLE );
        // Reads index 0, so the id list passed in must hold at least one entry.
        firstRelId = inviteUserRelIds.get( 0 );
        loadTickets();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if( pendingSend ) {
            UiUtils.showHtmlDialog( activity , "发送成功了吗" , "先不发了" , null , "发送成功" , view -> {
                // One sendInvite per relation id, and each success triggers its own reload. Three
                // ids therefore cause three requests and three reloads.
                for( int relId : inviteUserRelIds ) {
                    new ResultSubscriber<>( RetrofitClient.createService( InvitationApiService.class ).sendInvite( relId ) ).subscribe( bean -> {
                        loadTickets();
                    } );
                }
            } , false );
            // Cleared right after the dialog opens, so the question appears once per share.
            pendingSend = false;
        }
    }

    /**
     * Renders one ticket row with nickname, seat name and hall name.
     */
    class TicketAdapter extends BaseQuickAdapter< ShowTicketBean.Ticket , BaseViewHolder > {
        public TicketAdapter( @Nullable List< ShowTicketBean.Ticket > data ) {
            super( R.layout.item_ticket_info , data );
        }

        @Override
        protected void convert( BaseViewHolder helper , ShowTicketBean.Ticket item ) {
            helper.setText( R.id.tv_name , item.nickname )
                    .setText( R.id.tv_seat , item.seat_name )
                    .setText( R.id.tv_address , item.hall_name );
        }
    }
}
