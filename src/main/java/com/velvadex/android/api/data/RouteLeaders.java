/*
 * Holds a leaderboard for one route: its name and id plus a list of LeaderInfo entries. Each entry
 * keeps a finisher's name parts, user id, finish date, time in seconds and pace. addLeader appends
 * in call order and getLeader reads by position, so the ranking order is whatever the caller
 * added. LeaderInfo builds a display name whose format depends on whether Utils.isZH holds for the
 * context.
 */
package com.velvadex.android.api.data;

import android.content.Context;

import com.velvadex.android.common.DateTime;
import com.velvadex.android.common.Utils;

import java.util.ArrayList;
import java.util.List;

public class RouteLeaders
{ 
    public static class LeaderInfo
    {
        private String firstName, lastName, userName, userId;
        private DateTime done;
        private long seconds;
        private double pace;
        
        public LeaderInfo(String first, String last, String user, String userId, DateTime done, long sec, double pace)
        {
            // Name parts that Utils.isEmpty flags are stored as null, so getDisplayName's
            // fallbacks treat them as missing; userId is kept as given.
            this.firstName = Utils.isEmpty(first) ? null : first;
            this.lastName = Utils.isEmpty(last) ? null : last;
            this.userName = Utils.isEmpty(user) ? null : user;
            this.userId = userId;
            this.done = new DateTime(done);
            this.seconds = sec;
            this.pace = pace;
        }
        
        public String getDisplayName(Context context)
        {
            // In this branch the last name comes first with no space, e.g. first "Wei" and last
            // "Li" give "LiWei", and a lone name part is used as it is.
            if (Utils.isZH(context))
            {
                if (!Utils.isEmpty(firstName) && !Utils.isEmpty(lastName))
                {
                    return lastName + firstName;
                }
                else if (!Utils.isEmpty(lastName))
                {
                    return lastName;
                }
                else if (!Utils.isEmpty(firstName))
                {
                    return firstName;
                }
                else if (userName != null)
                {
                    return userName;
                }
            }
            else
            {
                if (!Utils.isEmpty(firstName) && !Utils.isEmpty(lastName))
                {
                    // First name through Utils.capitalize, then the last initial, e.g. last
                    // "smith" adds " S."; the isEmpty check keeps substring(0, 1) from failing on
                    // an empty string.
                    return Utils.capitalize(firstName) + " " + lastName.substring(0, 1).toUpperCase() + ".";
                }
                else if (!Utils.isEmpty(firstName))
                {
                    return Utils.capitalize(firstName);
                }
                else if (!Utils.isEmpty(lastName))
                {
                    return lastName.substring(0, 1).toUpperCase() + ".";
                }
                else if (userName != null)
                {
                    return userName;
                }
            }
            // Reached only when both branches find no name part and no userName; a null userId
            // gives "User null".
            return "User " + userId;
        }

        public String getUserId()
        {
            return userId;
        }

        public DateTime getDate()
        {
            return done;
        }

        public long getTime()
        {
            return seconds;
        }

        public double getPace()
        {
            return pace;
        }
        
        public String getTimeString()
        {
            return Utils.secondsToTimeStr(seconds);
        }
    }
    
    private String routeName;
    private Long routeId;
    /**
     * Starts empty and is never reassigned, and getLeaders returns this same list, so changes made
     * through it show in getLeaderSize and getLeader.
     */
    private List<LeaderInfo> leaders = new ArrayList<LeaderInfo>();
    
    public RouteLeaders(String routeName, Long routeId)
    {
        this.routeName = routeName;
        this.routeId = routeId;
    }
    
    public String getRouteName()
    {
        return routeName;
    }
    
    public Long getRouteId()
    {
        return routeId;
    }
    
    public void addLeader(LeaderInfo li)
    {
        leaders.add(li);
    }
    
    public int getLeaderSize()
    {
        return leaders.size();
    }
    
    public List<LeaderInfo> getLeaders()
    {
        return leaders;
    }
    
    /**
     * Returns the leader at the given position, or null when the position is past the end of the list.
     */
    public LeaderInfo getLeader(int at)
    {
        // Only the upper bound is checked, so a negative position still reaches ArrayList.get and
        // throws IndexOutOfBoundsException.
        return at < leaders.size() ? leaders.get(at) : null;
    }
}
