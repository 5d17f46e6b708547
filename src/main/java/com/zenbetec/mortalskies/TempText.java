/*
 * Builds short-lived floating labels and effects from a shared sprite sheet: score values, bonus
 * names, praise, alerts, achievement banners with an optional cup, and a blood splash. The
 * constructor picks the texture region, scale, clamped position and start delay from the type and
 * its extra arguments, then leaves the sprite hidden. Each call to visitTempText counts the delay
 * down. When it reaches zero the sprite appears and runs its animation, which ends by calling
 * finishText to raise ToBeDeleted. Cup is positioned and hidden at construction and is shown and
 * animated only when the delay expires.
 */
package com.zenbetec.mortalskies;

import com.zenbetec.mortalskies.Bonus.EBonusType;
import com.zenbetec.mortalskies.EMenuItem.EAchievementColor;
import com.zenbetec.mortalskies.EMenuItem.ETempTextType;

import java.util.Random;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCScaleBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class TempText extends CCSprite {

	/**
	 * Static, so all instances share one rect: each constructor branch that picks a region
	 * overwrites it before init reads it, and a type that matches no branch reuses whatever region
	 * the previous TempText left.
	 */
	static CGRect rect = CGRect.make(487, 223, 31, 18);
	boolean addedToLayer						= false;
	boolean ToBeDeleted							= false;
	/**
	 * Counts visitTempText calls made after the animation has started (Delay below zero); it stays
	 * 0 before that.
	 */
	int tickCount;
	/**
	 * Number of visitTempText calls until the sprite appears: 2 by default, 15 for EWellDone, 40
	 * for achievements. It keeps falling past zero, so the start branch fires once.
	 */
	int Delay;
	ETempTextType mType;
	EAchievementColor AchiefColor;
	/**
	 * Cup icon for achievement banners; it stays null for other types, or for an achievement
	 * colour other than bronze, silver or gold.
	 */
	CCSprite Cup;
	
	/**
	 * Only forwards to the constructor; value is read only for EValue, Bonus only for EBonus and
	 * Achief only for achievements.
	 */
	public static TempText sprite(CCSpriteSheet spritesheet,float Posx, float Posy, ETempTextType EType,int value, EBonusType Bonus, EAchievementColor Achief) {
		return new TempText(spritesheet, Posx,Posy,EType, value,Bonus, Achief);
	}	
	
	public TempText(CCSpriteSheet spritesheet, float Posx, float Posy, ETempTextType EType,int value, EBonusType Bonus, EAchievementColor Achief) {
		 tickCount 								= 0;
		 Delay									= 2;
		 mType 									= EType;
		 AchiefColor 							= Achief;
		 Cup				 					= null;
		 
		 // EValue picks one of twelve value bands by strict upper bounds. For example, 300 fails
		 // <75 through <250 and lands in the <350 band, while 2250 or more takes the last region.
		 // Negative values fall in the first band.
		 if (mType == ETempTextType.EValue) {
			 
			 if (value < 75) {
				 rect.set(487, 223, 31, 18);
			 }
			 else {
				 if (value < 125) {
					 rect.set(122, 181, 39, 18);
				 }
				 else {
					 if (value < 175) {
						 rect.set(161, 181, 39, 18);
					 }
					 else {
						 if (value < 250) {
							 rect.set(201, 181, 39, 18);
						 }
						 else {
							 if (value < 350) {
								 rect.set(519, 223, 41, 18);	 
							 }
							 else {
								 if (value < 450) {
									 rect.set(560, 223, 41, 18);
								 }
								 else {
									 if (value < 650) {
										 rect.set(242, 181, 39, 18);
									 }
									 else {
										 if (value < 875) {
											 rect.set(326, 244, 38, 18);
										 }
										 else {
											 if (value < 1250) {
												 rect.set(283, 181, 47, 18);
											 }
											 else {
												 if (value < 1750) {
													 rect.set(365, 244, 48, 18);
												 }											 
												 else {
													 if (value < 2250) {
														 rect.set(414, 244, 49, 18);											
													 }											
													 else {
														 rect.set(465, 244, 49, 18);
													 }											
												 }
											 }
										 }									 
									 }
								 }
							 }
						 }
					 }
				 }
			 }
			 scaleX_ = 0.6f;
			 scaleY_ = 0.6f;		 
		 }
		 else {
			 // Each bonus type gets its own region and an x clamp range. For example, a rocket
			 // label requested at x=10 moves to 66, and one at x=300 moves to 254. Any bonus not
			 // matched explicitly uses the final region.
			 if (mType == ETempTextType.EBonus) {
			 
				 if (Bonus == EBonusType.EBonusBullit) {
					 rect.set(123, 267, 99, 18);
					 if (Posx < 100)
						 Posx = 100;
					 if (Posx > 220)
						 Posx = 220;
				}
				else if (Bonus == EBonusType.EBonusInvulnarable) {
					 rect.set(123, 202, 100, 18);
					 if (Posx < 100)
						 Posx = 100;
					 if (Posx > 220)
						 Posx = 220;
					}
					else {
						if (Bonus == EBonusType.EBonusRocket) {
							 rect.set(257, 246, 66, 18);
							 if (Posx < 66)
								 Posx = 66;
							 if (Posx > 254)
								 Posx = 254;
						}
						else {
							if (Bonus == EBonusType.EBonusBomb) {
								 rect.set(123, 225, 87, 18);
								 if (Posx < 90)
									 Posx = 90;
								 if (Posx > 230)
									 Posx = 230;
							}
							else {
								if (Bonus == EBonusType.EBonusCarpetBomb) {
									 rect.set(232, 331, 101, 18);
									 if (Posx < 90)
										 Posx = 90;
									 if (Posx > 230)
										 Posx = 230;
								}							
								else {
									if (Bonus == EBonusType.EBonusWingman) {
										 rect.set(233, 225, 72, 18);
										 if (Posx < 100)
											 Posx = 100;
										 if (Posx > 220)
											 Posx = 220;											
									}
									else {
										 if (Bonus == EBonusType.EBonusShield) {
											 rect.set(123, 246, 133, 18);
											 if (Posx < 133)
												 Posx = 133;
											 if (Posx > 190)
												 Posx = 190;											 											
										}
										else {
											 if (Bonus == EBonusType.EBonusHealth) {
												 rect.set(227, 267, 53, 18);
												 if (Posx < 55)
													 Posx = 55;
												 if (Posx > 265)
													 Posx = 265;											 											
											}
											else {
												 if (Bonus == EBonusType.EBonusMiniGun) {
													 rect.set(420, 223, 65, 18);
													 if (Posx < 55)
														 Posx = 55;
													 if (Posx > 265)
														 Posx = 265;											 											
												}
												else {
													 rect.set(230, 202, 76, 18);
													 if (Posx < 75)
														 Posx = 75;
													 if (Posx > 245)
														 Posx = 245;
												}
											}
										}
									}								
								}							
							}						
						}
					}
				 scaleX_ = 1.0f;
				 scaleY_ = 1.0f;				 
			 }
			 else {
				 if (mType == ETempTextType.EWellDone) {
					 
					 // Seeds a fresh Random with the current time and draws 0 to 4 to pick one of
					 // five praise labels, each with its own x clamp.
					 long tim = System.currentTimeMillis();
					 Random random = new Random(tim);
					 int type = random.nextInt(5);
					 
					 if (type == 0) {
						 rect.set(123, 289, 78, 18);
						 if (Posx < 80)
							 Posx = 80;
						 if (Posx > 240)
							 Posx = 240;						 
					 }				 
					 else {
						 if (type == 1) {
							 rect.set(209, 289, 87, 18);
							 if (Posx < 90)
								 Posx = 90;
							 if (Posx > 230)
								 Posx = 230;
						 }
						 else {
							 if (type == 2) {
								 rect.set(123, 310, 62, 18);
								 if (Posx < 60)
									 Posx = 60;
								 if (Posx > 260)
									 Posx = 260;		 
							 }
							 else {
								 if (type == 3) {	 
									 rect.set(192, 310, 34, 18);
									 if (Posx < 40)
										 Posx = 40;
									 if (Posx > 280)
										 Posx = 280;								 
								 }
								 else {
									 rect.set(230, 310, 79, 18);
									 if (Posx < 80)
										 Posx = 80;
									 if (Posx > 240)
										 Posx = 240;							
								 }
							 }
						 }				 				 
					 }
					 // Shifts the label by 20 vertically: Posy 100 becomes 120, while 300 (not
					 // below 230) becomes 280.
					 if (Posy < 230) {
						 Posy += 20;
					 }
					 else {
						 Posy -= 20;
					 }
					 scaleX_ = 0.8f;
					 scaleY_ = 0.8f;
					 Delay = 15;
				 }
				 else {
					 // Alert and praise banners use setScale instead of writing scaleX_/scaleY_,
					 // and keep the caller's position unclamped.
					 if (mType == ETempTextType.ETankSpotted) {
						 rect.set(349, 181, 129, 18);
						 setScale(0.8f);
					 }
					 else {
						 if (mType == ETempTextType.EBloodSpatters) {
							 // The blood splash uses a tall region and non-uniform scale: 2.8 wide
							 // by 3.0 high.
							 rect.set(0, 188, 115, 171);
							 scaleX_ = 2.8f;
							 scaleY_ = 3.0f;						 
						 }
						 else {
							 if (mType == ETempTextType.EDogFight) {
								 rect.set(420, 201, 74, 19);
								 setScale(0.8f);
							 }
							 else {
								 if (mType == ETempTextType.EGoingDn) {
									 rect.set(482, 181, 95, 18);
									 setScale(0.8f);
								 }
								 else {
									 if (mType == ETempTextType.EGoingUp) {
										 rect.set(494, 202, 115, 18);
										 setScale(0.8f);
									 }
									 else {
										 if (mType == ETempTextType.EGeneral1) {
											 rect.set(338, 331, 143, 18);
											 setScale(0.9f);										 
										 }
										 else {
											 if (mType == ETempTextType.EGoodJob) {
												 rect.set(485, 331, 87, 18);
												 setScale(0.9f);										 
											 }
											 else {
												 // Achievement banners choose a title region by type,
												 // then a cup icon by colour from the game scene's
												 // top sprite sheet rather than from spritesheet.
												 if (mType == ETempTextType.EAchiefFinisher ||
													 mType == ETempTextType.EAchiefKilling ||
													 mType == ETempTextType.EAchiefSquadron ||
													 mType == ETempTextType.EAchiefUntouchable ||
													 mType == ETempTextType.EAchiefKamikaze ||
													 mType == ETempTextType.EAchiefVictory ||
													 mType == ETempTextType.EAchiefStreak ||
													 mType == ETempTextType.EAchiefTankBuster ||
													 mType == ETempTextType.EAchiefPurist) {										 
													 
													if (mType == ETempTextType.EAchiefFinisher) {
														rect.set(417, 309, 95, 18);
													}
													else {
														if (mType == ETempTextType.EAchiefKilling) {
															rect.set(287, 266, 123, 18);
														}
														else {
															if (mType == ETempTextType.EAchiefSquadron) {
																rect.set(417, 266, 163, 19);
															}
															else {
																if (mType == ETempTextType.EAchiefUntouchable) {
																	rect.set(302, 287, 133, 18);
																}
																else {
																	if (mType == ETempTextType.EAchiefKamikaze) {
																		rect.set(518, 245, 73, 18);
																	}
																	else {
																		if (mType == ETempTextType.EAchiefVictory) {
																			rect.set(122, 331, 106, 18);
																		}
																		else {
																			if (mType == ETempTextType.EAchiefStreak) {
																				rect.set(442, 287, 113, 18);
																			}
																			else {
																				if (mType == ETempTextType.EAchiefTankBuster) {
																					rect.set(316, 309, 97, 18);
																				}
																				else {
																					if (mType == ETempTextType.EAchiefPurist) {
																						rect.set(516, 309, 84, 18);
																					}																				
																				}																			
																			}
																		}
																	}
																}
															}
														}
													}
													
													if (AchiefColor == EAchievementColor.EBronze) {
														Cup = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), CGRect.make(498, 71, 35, 34));
													}
													else {
														if  (AchiefColor == EAchievementColor.ESilver) {
															Cup = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), CGRect.make(498, 106, 35, 34));
														}
														else {
															if  (AchiefColor == EAchievementColor.EGold) {
																Cup = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), CGRect.make(498, 141, 35, 34));													
															}
														}
													}
													setScale(1.0f);
													Delay = 40;													 
												 }
											 }
										 }
									 }
								 }
							 }						 
						 }
					 }
				 }
			 }	 
		 }
		 // Position is applied after clamping, and the cup sits 20 units above the banner at the
		 // same x.
		 setPosition(Posx,Posy);
		 
		 if (Cup != null) {		 
			 Cup.setPosition(Posx,20.0f + Posy);
			 Cup.setVisible(false);
		 }		 
		 // Stays hidden until visitTempText counts Delay down to zero. init binds the chosen rect
		 // of the sheet's texture, and useSpriteSheetRender makes the sprite draw through that
		 // sheet.
		 setVisible(false);
		 init(spritesheet.getTexture(), rect);
		 useSpriteSheetRender(spritesheet);		 
	}
	
	/**
	 * Invoked by name through CCCallFunc at the end of each animation sequence, so it must stay
	 * public and keep this name. It only raises ToBeDeleted; nothing here removes the sprite.
	 */
	public void finishText() {
		ToBeDeleted = true;
	}
	
	/**
	 * With the default Delay of 2, the first call leaves it at 1. The second reaches 0, shows the
	 * sprite and starts the type's animation. Later calls only increment tickCount.
	 */
	public void visitTempText() {

		Delay--;
		if (Delay == 0) {

			setVisible(true);
			
			if (mType == ETempTextType.EBloodSpatters) {
				
					CCFadeIn.action(0.35f);
					CCFadeOut.action(0.9f);
					
					// Fades in over 0.35 s and out over 0.9 s, then flags deletion at 1.25 s. The
					// separate move drifts the splash 30 units down over 1 s in parallel.
					CCSequence action1 = CCSequence.actions(CCFadeIn.action(0.35f), CCFadeOut.action(0.9f), CCCallFunc.action(this, "finishText"));
					runAction(action1);
					
					runAction(CCMoveBy.action(1.0f, CGPoint.ccp(0, -30)));
			}	
			else {
				if (mType == ETempTextType.ETankSpotted ||
					mType == ETempTextType.EGoingDn ||
					mType == ETempTextType.EGoingUp ||
					mType == ETempTextType.EDogFight ||
					mType == ETempTextType.EGeneral1 ||
					mType == ETempTextType.EGoodJob) {
					
					// Grows 2.5 times over 0.65 s and shrinks back with the reverse, ending at the
					// starting scale after 1.3 s, before finishText.
					CCIntervalAction Scale1 = CCScaleBy.action(0.65f, 2.5f);
					
					CCSequence action1 = CCSequence.actions(Scale1,Scale1.reverse(), CCCallFunc.action(this, "finishText"));
					runAction(action1);
					
				}			
				else {
					if (mType == ETempTextType.EAchiefFinisher ||
						mType == ETempTextType.EAchiefKilling ||
						mType == ETempTextType.EAchiefSquadron ||
						mType == ETempTextType.EAchiefUntouchable ||
						mType == ETempTextType.EAchiefKamikaze ||
						mType == ETempTextType.EAchiefVictory ||
						mType == ETempTextType.EAchiefStreak ||
						mType == ETempTextType.EAchiefTankBuster ||
						mType == ETempTextType.EAchiefPurist) {
						
						// Scale11 scales by 1.0, which changes nothing and acts as a 0.4 s hold at
						// double size; the whole sequence takes 1.4 s.
						CCIntervalAction Scale1 = CCScaleBy.action(0.5f, 2.0f);
						CCIntervalAction Scale11 = CCScaleBy.action(0.4f, 1.0f);
						
						CCSequence action1 = CCSequence.actions(Scale1,Scale11,Scale1.reverse(), CCCallFunc.action(this, "finishText"));
						runAction(action1);
						
						if (Cup != null) {
							SoundManager.sharedDirector().PlayAchievementReached();
							Cup.setVisible(true);
							// The cup gets copies because the originals are already running in the
							// banner's sequence, and an action tracks a single target. The sound
							// plays only when a cup exists.
							CCIntervalAction Scale2 = Scale1.copy();
							CCIntervalAction Scale22 = Scale11.copy();
							CCSequence action2 = CCSequence.actions(Scale2,Scale22,Scale2.reverse());
							Cup.runAction(action2);
						}				
					}
					else {
						// EValue, EBonus, EWellDone and any other type pop to 2.5 times over 0.45
						// s and back.
						CCIntervalAction Scale1 = CCScaleBy.action(0.45f, 2.5f);
					
						CCSequence action1 = CCSequence.actions(Scale1,Scale1.reverse(), CCCallFunc.action(this, "finishText"));
						runAction(action1); 
					}
				}
			}
		}

		if (Delay < 0) {
			tickCount++;
		}			
	}	
	
	@Override
	public void cleanup() {

		super.cleanup();
		// References are dropped after the node's own cleanup has run.
		mType = null;
		AchiefColor	= null;
		Cup	= null;	
	}	
}
