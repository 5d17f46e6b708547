package com.zenbetec.mortalskies;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;
import com.openfeint.api.ui.Dashboard;
import com.zenbetec.mortalskies.Bonus.Bonus;
import com.zenbetec.mortalskies.Bonus.EBonusType;
import com.zenbetec.mortalskies.Bullit.Bullit;
import com.zenbetec.mortalskies.EMenuItem.EAchievementColor;
import com.zenbetec.mortalskies.EMenuItem.ETempTextType;
import com.zenbetec.mortalskies.EMenuItem.MegaBomb;
import com.zenbetec.mortalskies.Enemies.Enemy;
import com.zenbetec.mortalskies.Enemies.GroundEnemy;
import java.util.ArrayList;
import java.util.Iterator;

public class GameManager {
	/**
	 * Linear scan that stops at the first string with this ID. An empty list gives false.
	 */
	public boolean StringExists(int StringID)
	{
	    boolean	StringFound = false;
	    
		Iterator <PlaneString>  enemyEnumerator = mPlanesStrings.iterator();
		while (enemyEnumerator.hasNext())
		{
		    PlaneString anObject = enemyEnumerator.next();
			
			if (StringID == anObject.GetStringID())
			{
				StringFound = true;
				break;
			}
		}
		
		return StringFound;
	}
	public int GetNrPlanesWithID(int StringID)
	{
	    int Total =0;
	    
	    // Each plane-string record is PLANESTRING_MAX_ELEMENTS ints wide, and the plane ID sits at
	    // PLANESTRING_PLANEID_OFFSET inside it, so i visits 4, 10, 16, ... Level is 1-based here
	    // and must be at least 1, and each row needs at least ARRAYSIZE - 3 entries.
	    for (int i=PLANESTRING_PLANEID_OFFSET;i<ARRAYSIZE;i=i+PLANESTRING_MAX_ELEMENTS)
	    {
	        // The ID is counted before the end test below, so a record that ends the list still
	        // counts if its ID matches.
	        if (LevelsGroundEnemies[Level-1][i] == StringID)
	        {
	            Total++;
	        }
	        // i-3 is element 1 of the current record, and a zero there ends the list. Setting i to
	        // ARRAYSIZE stops the loop after this pass.
	        if (LevelsGroundEnemies[Level-1][i-3] == 0)
	        {
	            //break loop
	            i= ARRAYSIZE;
	        }
	    }
	    
	    return Total;    
	}
	public void HandlePlaneStrings()
	{
	    PlaneString PlaneStr = null;
	    
		Iterator <PlaneString>  enemyEnumerator3 = mPlanesStrings.iterator();
		while (enemyEnumerator3.hasNext())
		{
		    PlaneStr = enemyEnumerator3.next();
		    // Removal goes through the iterator, because removing from mPlanesStrings directly
		    // while iterating would throw ConcurrentModificationException.
		    if (PlaneStr.IsAllDestroyed() == true)
		    {
		        UserAchievement.IncreaseSquadronKills();
		        EBonusType CurBon = PlaneStr.GetBonus();
		        if (CurBon != EBonusType.EBonusNone)
		        {
		            //if the player is down to a third of his health we give a health pack instead (at most 3 times)
		            if (PlayerPtr.mHealth <= (PlayerPtr.mOriginalHealth/3) && MerciHealths<3)
		            {
		                Bonus NewExp = new Bonus();  
		                NewExp.InitBonus(PlaneStr.GetLastPos(),EBonusType.EBonusHealth);
		                AddBonus(NewExp);
		                MerciHealths++;
		            }
		            else
		            {
		                Bonus NewExp = new Bonus();  
		                NewExp.InitBonus(PlaneStr.GetLastPos(),CurBon);
		                AddBonus(NewExp);
		            }
		        }
		        else
		        {
		            //when nothing dropped we give strong gun power-up
		            if (PlayerPtr.GetGunWeapon() <3)
		            {
		                Bonus NewExp = new Bonus();  
		                NewExp.InitBonus(PlaneStr.GetLastPos(),EBonusType.EBonusStrongBullit);
		                AddBonus(NewExp);
		            }
		        }
		        // The "well done" text shows for every destroyed squadron, whatever was dropped.
		        TempText NewTmp= new TempText(GameScenePtr.GetTopSpriteMgr(),PlaneStr.GetLastPos().x,PlaneStr.GetLastPos().y,ETempTextType.EWellDone,0,EBonusType.EBonusNone,EAchievementColor.ENone);
		        AddText(NewTmp);
                enemyEnumerator3.remove();  
		    }
		    else if (PlaneStr.HasPlaneEscaped() == true)
		    {
		        //if plane escaped we just remove plane string
                enemyEnumerator3.remove();  
		    }                
		}
	}
	 /**
	  * Marks every string with this ID, not just the first, so duplicate IDs are all flagged.
	  */
	 public void PlaneEscaped(int stringID)
	 {
		 Iterator<PlaneString> enemyEnumerator = mPlanesStrings.iterator();
		 while (enemyEnumerator.hasNext())
		 {
			 PlaneString anObject = enemyEnumerator.next();

			 if (stringID == anObject.GetStringID())
			 {
				 anObject.PlaneEscaped();
			 }
		 }
	 }

	//open feint
	public boolean SendOpenFeintHighScore(long newscore, int level)
	{
	    boolean newhighscore = false;
	    
	    // The local best is replaced only by a strictly higher score. Any level outside 1 to 7,
	    // including 0, counts as the all-levels total.
	    if (level ==1)
	    {
	        if (newscore> ScoreLevel1)
	        {
	        	newhighscore = true;
              	ScoreLevel1= newscore;
	        }
	    }
	    else if (level ==2)
	    {
	        if (newscore> ScoreLevel2)
	        {
	        	newhighscore = true;
              	ScoreLevel2= newscore;
	        }
	    }	
	   else if (level ==3)
	    {
	        if (newscore> ScoreLevel3)
	        {
	        	newhighscore = true;
              	ScoreLevel3= newscore;
	        }
	    }
	   else if (level ==4)
	    {
	        if (newscore> ScoreLevel4)
	        {
	        	newhighscore = true;
              	ScoreLevel4= newscore;
	        }
	    }
	   else if (level ==5)
	    {
	        if (newscore> ScoreLevel5)
	        {
	        	newhighscore = true;
              	ScoreLevel5= newscore;
	        }	
	    }
        else if (level ==6)
	    {
	        if (newscore> ScoreLevel6)
	        {
	        	newhighscore = true;
              	ScoreLevel6= newscore;
	        }
	    }
        else if (level ==7)
	    {
	        if (newscore> ScoreLevel7)
	        {
	        	newhighscore = true;
              	ScoreLevel7= newscore;
	        }
	    }
	   else
	   {
	        if (newscore> ScoreTotal)
	        {
	        	newhighscore = true;
              	ScoreTotal= newscore;
	        }	
	   }
	
	    // Every positive score is submitted while online, whether or not it beat the local best.
	    // The return value only reports the local best.
	    if (OpenFeint.isNetworkConnected() && OpenFeint.isUserLoggedIn())
	    {
	       Leaderboard l;
	       if (level == 1)
	       {
	    	   l = new Leaderboard(LEVEL_1_ID);
	       }
	       else if (level == 2)
	       {
	    	   l = new Leaderboard(LEVEL_2_ID);
	       }
	       else if (level == 3)
	       {
	   			l = new Leaderboard(LEVEL_3_ID);
	       }
	       else if (level == 4)
	       {
	   			l = new Leaderboard(LEVEL_4_ID);
	       }
	       else if (level == 5)
	       {
	   			l = new Leaderboard(LEVEL_5_ID);
	       }
	       else if (level == 6)
	       {
	   			l = new Leaderboard(LEVEL_6_ID);
	       }
	       else if (level == 7)
	       {
	   			l = new Leaderboard(LEVEL_7_ID);
	       }
	       else
	       {
	    	   l = new Leaderboard(ALL_LEVELS_ID);
	       }
	
	        // Zero and negative scores are never submitted.
	        if (newscore > 0) 
	        { 
	            Score s = new Score(newscore, null);
	            s.submitTo(l, null);
	        }		            	       
	    }
	    
	    return newhighscore;
	}
	public void AddCarpetBomb(CarpetBomb NewBos)
	{
	    mCarpetBombList.add(NewBos);
	}
	public boolean RocketHasTarget(float x,float y)
	{
		//Check if there is a plane in front of the rocket
	    int xpos = -100;
	    int ypos = 0;    
		// A target counts only if the line to it rises more than 3.33 units per unit sideways,
		// which is within about 16.7 degrees of straight up. A target 30 px to the side must be
		// more than 100 px above the rocket.
		float rcrocket = 3.3333333f;  // minimum slope of the line from rocket to target
	   
		//enemy list
		Iterator <Enemy> enemyEnumerator = sharedDirector().mEnemyList.iterator();
		
	    //ground enemy list
		Iterator <GroundEnemy> enemyEnumerator2= sharedDirector().mGroundEnemyList.iterator();
		
		//boss list
		Iterator <Boss> enemyEnumerator3 = sharedDirector().mBossList.iterator();
		
		// Positions are cut to whole pixels before the slope test, so sub-pixel offsets are
		// dropped.
		int Rockx = (int)x;
		int Rocky = (int)y;
		
		 //enemies
		boolean Dummy;
		while (enemyEnumerator.hasNext())
		{
		    Enemy enemyObject = enemyEnumerator.next();
		    Dummy = enemyObject.IsDummy();
		    // Skips enemies not yet on the layer, already due for deletion, or dummies, so none of
		    // these can lock a rocket.
		    if ((enemyObject.addedToLayer == true) && (enemyObject.ToBeDeleted == false) && (Dummy == false))
		    {
		       	int xplane = (int)enemyObject.getPosition().x;
		       	int yplane = (int)enemyObject.getPosition().y;
		
		        // Only targets above the rocket and inside the screen height are considered.
		        if ((yplane>0) && (yplane < SCREEN_HEIGHT) && (yplane > Rocky))
		        {
		            xpos = xplane;
		            ypos = yplane;
		            float rc = 0.0f;
		            // A target directly above is a hit. It is handled on its own so the slope is
		            // never computed with a zero run.
		            if ((xpos - Rockx) == 0)
		            {
		                //true
		                return true;
		            }
		            else
		            {
		                rc = (float)(ypos - Rocky)/(xpos-Rockx);
		                // Both tests together accept a steep line on either side of the rocket.
		                if ((rc >0) && (rc>rcrocket))
		                {    
		                    //true
		                    return true;
		                }
		                else if ((rc<0) && (-rc>rcrocket))
		                {
		                    //true
		                    return true;
		                }
		                // Resets the candidate after a failed test, so a rejected target cannot
		                // pass the screen check at the end.
		                xpos = -100;
		            }
		        }
		    }
		}
		
		//ground enemies
		while (enemyEnumerator2.hasNext())
		{
		    GroundEnemy enemyObject = enemyEnumerator2.next();
		    // Ground enemies must also allow rocket hits, unlike the plain enemies above.
		    if ((enemyObject.addedToLayer == true) && (enemyObject.ToBeDeleted == false) && (enemyObject.CanBeHitByRocket() == true))
		    {
		       	int xplane = (int)enemyObject.getPosition().x;
		       	int yplane = (int)enemyObject.getPosition().y;
		        
		        if ((yplane>0) && (yplane < SCREEN_HEIGHT) && (yplane > Rocky))
		        {
		            xpos = xplane;
		            ypos = yplane;
		            float rc = 0.0f;
		            if ((xpos - Rockx) == 0)
		            {
		                //true
		                return true;
		            }
		            else
		            {
		                rc = (float)(ypos - Rocky)/(xpos-Rockx);
		                if ((rc >0) && (rc>rcrocket))
		                {    
		                    //true
		                    return true;
		                }
		                else if ((rc<0) && (-rc>rcrocket))
		                {
		                    //true
		                    return true;
		                }
		                xpos = -100;
		            }
		        }
		    }
		}
		
		//boss
		while (enemyEnumerator3.hasNext())
		{
		    Boss enemyObject = enemyEnumerator3.next();
		    // A boss itself is never a target; only its live, initialised items that accept
		    // rockets are.
		    if (enemyObject.addedToLayer == true)
		    {    
		    	Iterator<BossItem>  bossitemEnumerator = enemyObject.BossItemList.iterator();	
		    	while (bossitemEnumerator.hasNext())
		    	{
	                BossItem anItem = bossitemEnumerator.next();
	               
		            boolean rockettarget = anItem.IsRocketTarget();
		            if ((anItem.Health>0 ) && (anItem.InitItemDone == true) && (rockettarget == true))
		            {
		            	int xplane = (int)anItem.getPosition().x;
		               	int yplane = (int)anItem.getPosition().y;
		
		                if ((yplane>0) && (yplane < SCREEN_HEIGHT) && (yplane > Rocky))
		                {
		                    xpos = xplane;
		                    ypos = yplane;
		                    float rc = 0.0f;
		                    if ((xpos - Rockx) == 0)
		                    {
		                        //straight above the rocket
		                        return true;
		                    }
		                    else
		                    {
		                        rc = (float)(ypos - Rocky)/(xpos-Rockx);
		                        if ((rc >0) && (rc>rcrocket))
		                        {    
		                            //true
		                            return true;
		                        }
		                        else if ((rc<0) && (-rc>rcrocket))
		                        {
		                            //true
		                            return true;
		                        }
		                        xpos = -100;
		                    }
		                }
		            }
		    	}
		    }
		}
		if ((xpos>0) && (xpos < SCREEN_WIDTH))
		{
		    //true
		    return true;
		}
		else
		{
		    return false;
		}    
	  
	}
	public void RemoveAllEnemiesWhenBossKilled()
	{
		//enemy list
		Iterator <Enemy> enemyEnumerator = sharedDirector().mEnemyList.iterator();
		
	    //ground enemy list
		Iterator <GroundEnemy> enemyEnumerator2= sharedDirector().mGroundEnemyList.iterator();
		
		//rockets
		Iterator <Bullit> rocketEnumerator = sharedDirector().mBullitList.iterator();

		//enemies
		boolean Dummy;
		while (enemyEnumerator.hasNext())
		{
			Enemy enemyObject = enemyEnumerator.next();
		    Dummy = enemyObject.IsDummy();
		    if ((enemyObject.addedToLayer == true) && (enemyObject.ToBeDeleted == false) && (Dummy == false))
		    {
		    	// 1000 damage is used to clear every live, non-dummy enemy at once.
		    	enemyObject.DoDamage(1000);
		    }
		}
		
		//ground enemies
		while (enemyEnumerator2.hasNext())
		{
			GroundEnemy enemyObject = enemyEnumerator2.next();
		    if ((enemyObject.addedToLayer == true) && (enemyObject.ToBeDeleted == false))
		    {
		    	enemyObject.DoDamage(1000);
		    }
		}

		//rockets
		while (rocketEnumerator.hasNext())
		{
			Bullit rocketObject = rocketEnumerator.next();
		    // Only bullets flagged as destroyable are hit, so other shots keep flying.
		    if ((rocketObject.addedToLayer == true) && (rocketObject.ToBeDeleted == false) && (rocketObject.CanBeDestroyed == true))
		    {
		    	rocketObject.DoDamage(1000);
		    }
		}		
	}
	/**
	 * Only sets the flag. Whatever ends the level must read IsLevelFinished.
	 */
	public void FinishLevel()
	{
	    IsLevelFinished = true;
	}
	/**
	 * Adds fixed XP for each purchase flag, then TapJoyXP. With TotalXP 50 and only the 10 and 40
	 * packs bought, the result is 100 plus TapJoyXP.
	 */
	public int GetTotalPlusBoughedXP()
	{
	   int Total = TotalXP;
	   
	   
	   if ( sharedDirector().xp10boughed == true)
	   {
	       Total = Total + 10;
	   }
	   if ( sharedDirector().xp20boughed == true)
	   {
	       Total = Total + 20;
	   }
	   if ( sharedDirector().xp40boughed == true)
	   {
	       Total = Total + 40;
	   }
	   if ( sharedDirector().morediscountboughed == true)
	   {
	       Total = Total + 20;
	   }
	   if ( sharedDirector().megadiscountboughed == true)
	   {
	       Total = Total + 30;
	   }
	   Total = Total + TapJoyXP;
	   
	   return Total;
	}
	
	
	
	
	public void UpdateOpenFeintAchievement(String OFAchievID, float perc)
	{
        Achievement test = new Achievement(OFAchievID);
        test.updateProgression(perc, null);	
	}
	
	public void AddOpenFeintAchievement(String OFAchieveID)
	{
		Achievement test = new Achievement(OFAchieveID);
		
		// Loads the achievement first so that unlock is only requested when it is still locked.
		test.load(new Achievement.LoadCB(){
		  @Override
		  public void onSuccess() {
		        if (test.isUnlocked == false)
		        {
		            new Achievement(OFAchieveID).unlock(new Achievement.UnlockCB(){
		              	@Override
		              	public void onSuccess(boolean newUnlock) {
		                  	// -1 reports success and 0 reports failure. Both go through the
		                  	// setResult and finish hooks, which do nothing in this class.
		                  	setResult(-1);
		                  	finish();
		              	}
		              	@Override
		              	public void onFailure(String exceptionMessage) {
		                  	setResult(0);
		                  	finish();
		              	}
		            });
		        }		
		      }
		});	
	}
	
	protected void finish()
	{
	}
	protected void setResult(int resultOk)
	{
	}
	
	/**
	 * Nothing is sent unless the network is up and a user is logged in. Level 0 routes ScoreTotal
	 * to the all-levels board.
	 */
	public void Sync_OpenFeint_Achievements()
	{
		
	       if(OpenFeint.isNetworkConnected() && OpenFeint.isUserLoggedIn())
	       {
	           SendOpenFeintHighScore(ScoreTotal,0);
	           SendOpenFeintHighScore(ScoreLevel1,1);
	           SendOpenFeintHighScore(ScoreLevel2,2);

	           SendOpenFeintHighScore(ScoreLevel3,3);
	           SendOpenFeintHighScore(ScoreLevel4,4);
	           SendOpenFeintHighScore(ScoreLevel5,5);
	           SendOpenFeintHighScore(ScoreLevel6,6);
	           SendOpenFeintHighScore(ScoreLevel7,7);
	           
	           // Tiers are compared by value, so a gold result also completes silver and bronze.
	           if (UserAchievement.Finish.value()>= EAchievementColor.EBronze.value())
	           {
	               UpdateOpenFeintAchievement(BRONZE_FINISH_ID,100.0f);
	           }
	           if (UserAchievement.Finish.value()>= EAchievementColor.ESilver.value())
	           {
	               UpdateOpenFeintAchievement(SILVER_FINISH_ID,100.0f);
	           }
	           if (UserAchievement.Finish.value()>= EAchievementColor.EGold.value())
	           {
	               UpdateOpenFeintAchievement(GOLD_FINISH_ID,100.0f);
	           }
	 
	           
	            // Progress is kills over the tier goal as a percent: 150 kills against a goal of
	            // 200 gives 75. It is not capped, so it can exceed 100 once the goal is passed.
	            float compl = ((float)UserAchievement.CurrentKills/(float)UserAchievement.KillsBronze) *100.0f;
	            UpdateOpenFeintAchievement(BRONZE_NR_KILLS_ID,compl);
	            compl = ((float)UserAchievement.CurrentKills/(float)UserAchievement.KillsSilver) *100.0f;
	            UpdateOpenFeintAchievement(SILVER_NR_KILLS_ID,compl);
	            compl = ((float)UserAchievement.CurrentKills/(float)UserAchievement.KillsGold) *100.0f;
	            UpdateOpenFeintAchievement(GOLD_NR_KILLS_ID,compl);
	   
	            compl = ((float)UserAchievement.CurrentSquadronKills/(float)UserAchievement.SquadronKillsBronze) *100.0f;
	            UpdateOpenFeintAchievement(BRONZE_SQUADRON_KILLS_ID,compl);
	            compl = ((float)UserAchievement.CurrentSquadronKills/(float)UserAchievement.SquadronKillsSilver) *100.0f;
	            UpdateOpenFeintAchievement(SILVER_SQUADRON_KILLS_ID,compl);
	            compl = ((float)UserAchievement.CurrentSquadronKills/(float)UserAchievement.SquadronKillsGold) *100.0f;
	            UpdateOpenFeintAchievement(GOLD_SQUADRON_KILLS_ID,compl);
	   
	           if (UserAchievement.Untouchable.value()>= EAchievementColor.EBronze.value())
	           {
	               UpdateOpenFeintAchievement(BRONZE_NO_DAMAGE_ID,100.0f);
	           }
	           if (UserAchievement.Untouchable.value()>= EAchievementColor.ESilver.value())
	           {
	               UpdateOpenFeintAchievement(SILVER_NO_DAMAGE_ID,100.0f);
	           }
	           if (UserAchievement.Untouchable.value()>= EAchievementColor.EGold.value())
	           {
	               UpdateOpenFeintAchievement(GOLD_NO_DAMAGE_ID,100.0f);
	           }
	   
	           compl = ((float)UserAchievement.CurrentKamikazeKills/(float)UserAchievement.KamikazeKillsBronze) *100.0f;
	            UpdateOpenFeintAchievement(BRONZE_KAMIZAZE_ID,compl);
	            compl = ((float)UserAchievement.CurrentKamikazeKills/(float)UserAchievement.KamikazeKillsSilver) *100.0f;
	            UpdateOpenFeintAchievement(SILVER_KAMIZAZE_ID,compl);
	            compl = ((float)UserAchievement.CurrentKamikazeKills/(float)UserAchievement.KamikazeKillsGold) *100.0f;
	            UpdateOpenFeintAchievement(GOLD_KAMIZAZE_ID,compl);
	   
	       if (UserAchievement.Victory.value()>= EAchievementColor.EBronze.value())
	       {
	               UpdateOpenFeintAchievement(BRONZE_VICTORY_ID,100.0f);
	       }
	       if (UserAchievement.Victory.value()>= EAchievementColor.ESilver.value())
	       {
	               UpdateOpenFeintAchievement(SILVER_VICTORY_ID,100.0f);
	       }
	       if (UserAchievement.Victory.value()>= EAchievementColor.EGold.value())
	       {
	               UpdateOpenFeintAchievement(GOLD_VICTORY_ID,100.0f);
	       }
	   
	           if (UserAchievement.Streak.value()>= EAchievementColor.EBronze.value())
	           {
	               UpdateOpenFeintAchievement(BRONZE_KILL_STREAK_ID,100.0f);
	           }
	           if (UserAchievement.Streak.value()>= EAchievementColor.ESilver.value())
	           {
	               UpdateOpenFeintAchievement(SILVER_KILL_STREAK_ID,100.0f);
	           }
	           if (UserAchievement.Streak.value()>= EAchievementColor.EGold.value())
	           {
	               UpdateOpenFeintAchievement(GOLD_KILL_STREAK_ID,100.0f);
	           }
	   
	            compl = ((float)UserAchievement.CurrentTankKills/(float)UserAchievement.TankKillsBronze) *100.0f;
	            UpdateOpenFeintAchievement(BRONZE_NR_TANK_KILLS_ID,compl);
	   
	            compl = ((float)UserAchievement.CurrentTankKills/(float)UserAchievement.TankKillsSilver) *100.0f;
	            UpdateOpenFeintAchievement(SILVER_NR_TANK_KILLS_ID,compl);
	   
	            compl = ((float)UserAchievement.CurrentTankKills/(float)UserAchievement.TankKillsGold) *100.0f;
	            UpdateOpenFeintAchievement(GOLD_NR_TANK_KILLS_ID,compl);
	   
	           if (UserAchievement.Purist.value()>= EAchievementColor.EBronze.value())
	           {
	               UpdateOpenFeintAchievement(BRONZE_STRONG_AMMO_ID,100.0f);
	           }
	           if (UserAchievement.Purist.value()>= EAchievementColor.ESilver.value())
	           {
	               UpdateOpenFeintAchievement(SILVER_STRONG_AMMO_ID,100.0f);
	           }
	           if (UserAchievement.Purist.value()>= EAchievementColor.EGold.value())
	           {
	               UpdateOpenFeintAchievement(GOLD_STRONG_AMMO_ID,100.0f);
	           }
	   
	           //All achievements
	           if (UserAchievement.HasAllAchievements(EAchievementColor.ESilver) == true)
	           {
	               UpdateOpenFeintAchievement(ALL_ACHIEVEMENTS_SILVER_ID,100.0f);
	           }
	           else
	           {    
	               // 18 is bronze plus silver across the nine tiered achievements synced above.
	               int nrtotalachievements = 0;
	    
	                nrtotalachievements = UserAchievement.NrAchievements(EAchievementColor.EBronze);
	                nrtotalachievements = nrtotalachievements + UserAchievement.NrAchievements(EAchievementColor.ESilver);

	                UpdateOpenFeintAchievement(ALL_ACHIEVEMENTS_SILVER_ID,(((float)nrtotalachievements) / (float)18) *100.0f);
	           } 
	   
	           
	           if (UserAchievement.HasAllAchievements(EAchievementColor.EGold) == true)
	           {
	               UpdateOpenFeintAchievement(ALL_ACHIEVEMENTS_GOLD_ID,100.0f);
	           }
	           else
	           {    
	               int nrtotalachievements = 0;
	    
	               nrtotalachievements = UserAchievement.NrAchievements(EAchievementColor.EBronze);
	               nrtotalachievements = nrtotalachievements + UserAchievement.NrAchievements(EAchievementColor.ESilver);
	               nrtotalachievements = nrtotalachievements + UserAchievement.NrAchievements(EAchievementColor.EGold);
	               // 27 is all three tiers across the same nine achievements.
	               UpdateOpenFeintAchievement(ALL_ACHIEVEMENTS_GOLD_ID,(((float)nrtotalachievements) / (float)27) *100.0f);
	           } 
	       }
	}
	
	public void LaunchOpenFeintDashBoard()
	{
		 Dashboard.open();
	}
	
		public ParticleHolder getFreeSmokeParticle()
		{
		    // Four smoke emitters form a fixed pool, and an invisible one counts as free. Taking
		    // one makes it visible and resets its scale. Returns null when all four are busy or
		    // there is no scene, so callers must check for null.
		    if (GameScenePtr != null) {
			    if (GameScenePtr.mSmokeParticle1.getVisible() == false)
			    {
			    	GameScenePtr.mSmokeParticle1.setVisible(true);
			    	GameScenePtr.mSmokeParticle1.setScale(1.0f);
			    	return GameScenePtr.mSmokeParticle1;
			    }
			    else if (GameScenePtr.mSmokeParticle2.getVisible()== false)
			    {
			    	GameScenePtr.mSmokeParticle2.setVisible(true);
			    	GameScenePtr.mSmokeParticle2.setScale(1.0f);
			    	return GameScenePtr.mSmokeParticle2;        
			    }
			   
				else if (GameScenePtr.mSmokeParticle3.getVisible()== false)
			    {
			    	GameScenePtr.mSmokeParticle3.setVisible(true);
			    	GameScenePtr.mSmokeParticle3.setScale(1.0f);
			    	return GameScenePtr.mSmokeParticle3;
			    }
			    else if (GameScenePtr.mSmokeParticle4.getVisible() == false)
			    {
			    	GameScenePtr.mSmokeParticle4.setVisible(true);
			    	GameScenePtr.mSmokeParticle4.setScale(1.0f);
			    	return GameScenePtr.mSmokeParticle4;        
			    }
		    }
		    return null;
		}
	
		/**
		 * Empties the lists but keeps the list objects, so they stay usable for the next scene.
		 * Scene, player and bonus references are dropped, and callers must not use them until they
		 * are set again.
		 */
		public void CleanUpGameScene()
		{
		    PlayerPtr = null;
		    // removeAll with the list itself as argument removes every element.
		    mBullitList.removeAll(mBullitList);
		    mEnemyBullitList.removeAll(mEnemyBullitList);
		    mEnemyList.removeAll(mEnemyList);
		    mGroundEnemyList.removeAll(mGroundEnemyList);
		    mExplosionList.removeAll(mExplosionList);
		    mBossList.removeAll(mBossList);
		    mBonusList.removeAll(mBonusList);
		    mBombList.removeAll(mBombList);
		    mCarpetBombList.removeAll(mCarpetBombList);
		    mTextList.removeAll(mTextList);
		    mPlanesStrings.removeAll(mPlanesStrings);
		    GameScenePtr = null;
		    CurrentBonus = null;
		    AvailableBonus = null;
		}
	
		//define variables
		public Player PlayerPtr = null;
		public long Score;
		/**
		 * 1-based level number, used as Level-1 to index LevelsGroundEnemies.
		 */
		public int Level=0;
		public GameScene GameScenePtr =null;
		public MSAchievement UserAchievement = new MSAchievement();
		public int TapJoyXP;
		public int TotalXP;
	
		/**
		 * Leaderboard IDs, one per level plus the all-levels board, selected in
		 * SendOpenFeintHighScore.
		 */
		private static final String LEVEL_1_ID = "173064";
		private static final String LEVEL_2_ID = "175713";
		private static final String LEVEL_3_ID = "175723";
		private static final String LEVEL_4_ID = "175733";
		private static final String LEVEL_5_ID = "175743";
		private static final String LEVEL_6_ID = "175753";
		private static final String LEVEL_7_ID = "175763";
		private static final String ALL_LEVELS_ID = "173054";
		/**
		 * Achievement IDs, three tiers per achievement plus the two all-achievements entries.
		 */
		private static final String BRONZE_FINISH_ID ="186313";
		private static final String SILVER_FINISH_ID ="186323";
		private static final String GOLD_FINISH_ID ="186333";	
		private static final String BRONZE_NR_KILLS_ID ="186343";	
		private static final String SILVER_NR_KILLS_ID ="186353";	
		private static final String GOLD_NR_KILLS_ID ="186363";	
		private static final String BRONZE_SQUADRON_KILLS_ID ="186373";	
		private static final String SILVER_SQUADRON_KILLS_ID ="186383";	
		private static final String GOLD_SQUADRON_KILLS_ID ="186393";	
		private static final String BRONZE_NO_DAMAGE_ID ="186403";	
		private static final String SILVER_NO_DAMAGE_ID ="186413";
		private static final String GOLD_NO_DAMAGE_ID ="186423";
		private static final String BRONZE_KAMIZAZE_ID="186433";
		private static final String SILVER_KAMIZAZE_ID="186443";
		private static final String GOLD_KAMIZAZE_ID ="186453";
		private static final String BRONZE_VICTORY_ID ="186463";
		private static final String SILVER_VICTORY_ID ="186473";
		private static final String GOLD_VICTORY_ID ="186483";
		private static final String BRONZE_KILL_STREAK_ID ="186493";
		private static final String SILVER_KILL_STREAK_ID ="186503";
		private static final String GOLD_KILL_STREAK_ID ="186513";
		private static final String BRONZE_NR_TANK_KILLS_ID ="186523";
		private static final String SILVER_NR_TANK_KILLS_ID ="186533";
		private static final String GOLD_NR_TANK_KILLS_ID ="186543";
		private static final String BRONZE_STRONG_AMMO_ID ="186553";
		private static final String SILVER_STRONG_AMMO_ID ="186563";
		private static final String GOLD_STRONG_AMMO_ID ="186573";
		private static final String ALL_ACHIEVEMENTS_SILVER_ID ="186593";
		private static final String ALL_ACHIEVEMENTS_GOLD_ID ="186603";	
	
		
		/**
		 * Layout of one record in LevelsGroundEnemies, as read by GetNrPlanesWithID.
		 */
		final protected int PLANESTRING_PLANEID_OFFSET = 4;
		final protected int PLANESTRING_MAX_ELEMENTS = 6;
		/**
		 * Portrait screen bounds used by the rocket targeting checks.
		 */
		final public float SCREEN_HEIGHT = 480;
		final public float SCREEN_WIDTH = 320;
		final protected int ARRAYSIZE =2000;
		
		boolean IsLevelFinished;
		/**
		 * Number of mercy health packs given so far, limited to 3 in HandlePlaneStrings.
		 */
		int MerciHealths;
		
		/**
		 * Local best scores; SendOpenFeintHighScore only ever raises them.
		 */
		long ScoreTotal;
		long ScoreLevel1;
		long ScoreLevel2;
		long ScoreLevel3;
		long ScoreLevel4;
		long ScoreLevel5;
		long ScoreLevel6;
		long ScoreLevel7;
		
		EBonusType CurrentBonus;
		EBonusType AvailableBonus;
		
		int[][] LevelsGroundEnemies;
		
		ArrayList<Bullit> mBullitList;
		public ArrayList<Bullit> mEnemyBullitList;
		public ArrayList<Enemy> mEnemyList;
		public ArrayList<GroundEnemy> mGroundEnemyList;
		ArrayList<Explosion> mExplosionList;
		public ArrayList<Boss> mBossList; 
		ArrayList<Bonus> mBonusList;
		ArrayList<MegaBomb> mBombList;
		ArrayList<CarpetBomb> mCarpetBombList;
		ArrayList<TempText> mTextList;
		ArrayList<PlaneString> mPlanesStrings;
	
}
