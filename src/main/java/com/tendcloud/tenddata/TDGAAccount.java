package com.tendcloud.tenddata;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tendcloud.tenddata.game.ComponentInitializer;
import com.tendcloud.tenddata.game.DataEvent;
import com.tendcloud.tenddata.game.DebugLog;
import com.tendcloud.tenddata.game.DeviceInitializer;
import com.tendcloud.tenddata.game.HandlerProvider;
import com.tendcloud.tenddata.game.SessionManager;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Game account of the player, stored in shared preferences per account ID
 * and reported together with the game events.
 */
public final class TDGAAccount implements Cloneable {
	
	private static final String ACCOUNT_ID_KEY = "accountId";

	private static final String USER_LEVEL_KEY = "userLevel";

	private static final String GENDER_KEY = "gender";

	private static final String ACCOUNT_NAME_KEY = "accountName";

	private static final String AGE_KEY = "age";

	private static final String ACCOUNT_TYPE_KEY = "accountType";
	
	private static final String ACCOUNT_FILE_NAME = "account_file";

	private static final String LEVEL_UP_DURATION_KEY = "levelup_duration";

	private static final String GAME_DURATION_KEY = "game_duration";

	private static final String MISSION_DURATION_KEY = "mission_duration";

	private static final int DEFAULT_INT = 0;

	/**
	 * Account ID.
	 */
	String accountId = "";
	/**
	 * Represents the type of user account, can use built-in categories or
	 * custom types.
	 */
	AccountType accountType = AccountType.ANONYMOUS;
	/**
	 * Indicates the account name, such as game nickname, user name , and so on.
	 */
	String accountName = "";

	int level = 0;
	/**
	 * Indicates the user gender.
	 */
	Gender gender = Gender.UNKNOW;

	int age = 0;
	/**
	 * For multi-server game, can use this field to set the server name.
	 */
	String gameServer = "";

	public long totalGameDuration = 0;

	/**
	 * Accumulated play time in ms up to sessionStartTime. getGameDuration adds the time elapsed
	 * since then.
	 */
	public AtomicLong gameDurationCounter = new AtomicLong();

	long sessionStartTime = 0l;

	protected TDGAAccount() {
	}

	static final TDGAAccount getAccount(Context context) {
		// The stored device account ID, not a device identifier.
		final String deviceId = DeviceInitializer.getAccountId();
		final String serverKey = DeviceInitializer.getGameServer(deviceId);
		return loadAccount(context, deviceId, serverKey);
	}

	static final TDGAAccount loadAccount(Context context, String accountId,
			String serverKey) {
		// The preferences file name uses only the account ID. The same account on different
		// servers therefore shares one file.
		SharedPreferences pref = getPreferences(context, accountId, serverKey);
		TDGAAccount account = new TDGAAccount();
		account.accountId = accountId;
		account.gameServer = serverKey;

		if (pref != null) {
			// valueOf throws if the stored name matches no constant, so renaming enum constants
			// breaks loading of saved accounts.
			account.accountType = AccountType.valueOf(pref.getString(
					ACCOUNT_TYPE_KEY, AccountType.ANONYMOUS.name()));
			account.accountName = pref.getString(ACCOUNT_NAME_KEY, "");
			account.level = pref.getInt(USER_LEVEL_KEY, DEFAULT_INT);
			account.age = pref.getInt(AGE_KEY, DEFAULT_INT);
			account.gender = Gender.valueOf(pref.getString(GENDER_KEY,
					Gender.UNKNOW.name()));

			long gameDuration = pref.getLong(GAME_DURATION_KEY, 0);
			// Sets the counter to the stored total. resetStartTime then starts counting this
			// session from the moment of loading.
			account.gameDurationCounter.set(gameDuration);
			account.resetStartTime();
		}

		return account;
	}

	/**
	 * Durations are not written here. They live under their own keys, written by
	 * updateGameDuration, getLevelUpDuration and setMissionStart.
	 */
	static final void saveAccount(Context context, TDGAAccount account) {
		SharedPreferences pref = getPreferences(context, account.accountId,
				account.gameServer);

		if (pref != null) {
			SharedPreferences.Editor editor = pref.edit();
			editor.putString(ACCOUNT_ID_KEY, account.accountId);
			editor.putString(ACCOUNT_TYPE_KEY, account.accountType.name());
			editor.putString(ACCOUNT_NAME_KEY, account.accountName);
			editor.putInt(USER_LEVEL_KEY, account.level);
			editor.putInt(AGE_KEY, account.age);
			editor.putString(GENDER_KEY, account.gender.name());
			editor.commit();
		}
	}

	private static final SharedPreferences getPreferences(Context context,
			String accountId, String serverKey) {
		StringBuilder builder = new StringBuilder();
		// For example, account "abc" uses the file "abc|account_file".
		builder.append(accountId).append('|').append(ACCOUNT_FILE_NAME);
		String prefKey = builder.toString();
		return context.getSharedPreferences(prefKey, Context.MODE_PRIVATE);
	}

	/**
	 * Returns the game time since the previous level-up mark, then stores the current total as the
	 * new mark. With a stored 60000 and a current 150000, it returns 90000. With no mark, it
	 * returns the whole game duration.
	 */
	private final long getLevelUpDuration() {
		DebugLog.debug(
				"TDGAAccount.getLevelUpDuration() called.");
		long levelUpDuration = 0;
		Context context = TalkingDataGA.getContext();
		if (context == null) {
			DebugLog.debug(
					"TalkingDataGA.getContext() == null.");
		} else {
			long gameDuration = getGameDuration();
			SharedPreferences pref = getPreferences(context, accountId,
					gameServer);
			long previousMark = pref.getLong(LEVEL_UP_DURATION_KEY, 0);
			SharedPreferences.Editor editor = pref.edit();
			editor.putLong(LEVEL_UP_DURATION_KEY, gameDuration);
			editor.commit();
			levelUpDuration = gameDuration - previousMark;
		}

		return levelUpDuration;
	}

	private final void saveAndNotify() {
		saveAccount(TalkingDataGA.appContext, this);
		Handler handler = HandlerProvider.getHandler();
		handler.sendMessage(Message.obtain(
				handler,
				13,
				new DataEvent.AccountUpdate(SessionManager.currentSession, this)));
	}

	private final void saveAndNotifyServer() {
		DeviceInitializer.setGameServer(accountId, gameServer);
		saveAccount(TalkingDataGA.appContext, this);
		Handler handler = HandlerProvider.getHandler();
		// Posts a shallow copy, so later field changes are not seen by the handler. The
		// gameDurationCounter object is shared with the copy.
		handler.sendMessage(Message.obtain(
				handler,
				14,
				this.clone()));
	}

    /**
     * Sets the current account; a different account ID replaces the current account.
     * @param accountId 
     * 			Account ID
     * @return TDGAAccount instance
     */
	public static TDGAAccount setAccount(String accountId) {

		TDGAAccount newAcc = null;

		if (!TalkingDataGA.isInitialized()) {
			DebugLog.warn(
					"TDGAAccount.setAccount()#SDK not initialized. ");
		} else if (TextUtils.isEmpty(accountId)) {
			DebugLog.warn(
					"TDGAAccount.setAccount()#accountid is null, please check it.");
		} else {
			DebugLog
					.info("TDGAAccount.setAccount()#accountid:"
							+ accountId);
			// currentAccount must be non-null here. A first ID is adopted in place, and the same
			// ID keeps the account. A different ID loads that account's stored data.
			if (TextUtils.isEmpty(currentAccount.accountId)) {
				currentAccount.accountId = accountId;
				newAcc = currentAccount;
			} else if (accountId.equals(currentAccount.accountId)) {
				newAcc = currentAccount;
			} else {
				Handler handler = HandlerProvider.getHandler();

				String serverId = DeviceInitializer.getGameServer(accountId);

				newAcc = loadAccount(TalkingDataGA.appContext,
						accountId, serverId);

				// Persists the outgoing account's play time before currentAccount is replaced.
				currentAccount.updateGameDuration();

                AccountSwitch as = new AccountSwitch();
                as.previous = currentAccount;
                as.current = newAcc;

				currentAccount = newAcc;

				handler.sendMessage(Message.obtain(
							handler,
							12,
                            as));
			}

			// onAccountSet runs only the first time an account ID is recorded on the device.
			if (DeviceInitializer.getAccountId().equals("")) {
                DeviceInitializer.setAccountId(accountId);

				ComponentInitializer.onAccountSet();
			}

			saveAccount(TalkingDataGA.appContext, newAcc);
			DeviceInitializer.setAccountId(accountId);
		}
		return newAcc;
	}

	/**
	 * Updates and stores the accumulated game duration.
	 */
	public final void updateGameDuration() {
		DebugLog.debug(
				"TDGAAccount.updateGameDuration() called.");
		Context context = TalkingDataGA.getContext();
		if (context == null) {
			DebugLog
					.warn("TalkingDataGA.getContext() == null.");
		} else {
			long v;
			long gameDuration;
			// The duration is recomputed on every retry, so a concurrent update cannot be
			// overwritten with a stale value.
			do {
				v = gameDurationCounter.get();
				gameDuration = getGameDuration();
			} while (!gameDurationCounter.compareAndSet(v, gameDuration));
			SharedPreferences pref = getPreferences(context, accountId,
					gameServer);
			SharedPreferences.Editor editor = pref.edit();
			editor.putLong(GAME_DURATION_KEY, gameDurationCounter.get());
			editor.commit();

			// Restarting the session clock after folding the elapsed time into the counter keeps
			// that time from being counted twice.
			resetStartTime();
		}
	}

	final void setMissionStart(String missionId) {
		Context context = TalkingDataGA.getContext();
		if (context == null) {
			DebugLog.debug(
					"TalkingDataGA.getContext() == null.");
		} else {
			long gameDuration = getGameDuration();
			DebugLog.debug(
					"TDGAAccount.setMissionStart() called. missionId=",
					missionId, "   gameduration=",
					String.valueOf(gameDuration));
			SharedPreferences pref = getPreferences(context, accountId,
					gameServer);
			SharedPreferences.Editor editor = pref.edit();
			// For example, mission "m1" is stored under "mission_duration_m1".
			editor.putLong(MISSION_DURATION_KEY + "_" + missionId, gameDuration);
			editor.commit();
		}
	}

	/**
	 * For example, a counter of 120000 with the session started 30000 ms ago gives 150000.
	 */
	final long getGameDuration() {
		return gameDurationCounter.get() + System.currentTimeMillis()
				- this.sessionStartTime;
	}

	/**
	 * Game time since setMissionStart for this ID. With no stored start, it returns the whole game
	 * duration.
	 */
	final long getMissionDuration(String missionId) {
		long missionDuration = 0;
		DebugLog.debug(
				"TDGAAccount.getMissionDuration() called. missionId="
						+ missionId);
		Context context = TalkingDataGA.getContext();
		if (context == null) {
			DebugLog.debug(
					"TalkingDataGA.getContext() == null.");
		} else {
			long gameDuration = getGameDuration();
			SharedPreferences pref = getPreferences(context, accountId,
					gameServer);
			long missionGameDuration = pref.getLong(
					MISSION_DURATION_KEY + "_" + missionId, 0);
			missionDuration = gameDuration - missionGameDuration;
		}

		return missionDuration;
	}

	final void resetStartTime() {
		this.sessionStartTime = System.currentTimeMillis();
	}

	@Override
	public Object clone() {
		// Falls back to this if cloning fails. The copy is shallow.
		Object o = this;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			System.out.println("Cloning not allowed.");
		}
		return o;
	}

	/**
	 * Get account ID
	 * 
	 * @return Account ID
	 */
	public final String getAccountId() {
		return accountId;
	}

	/**
	 * Get account name
	 * 
	 * @return Account name
	 */
	public final String getAccountName() {
		return accountName;
	}

	/**
	 * Get account type.
	 * 
	 * @return Account type
	 * @see #setAccountType setAccountType for details
	 */
	public final AccountType getAccountType() {
		return accountType;
	}

	/**
	 * Get user age
	 * 
	 * @return user age
	 */
	public final int getAge() {
		return age;
	}

	/**
	 * Get user server
	 * 
	 * @return Game server
	 */
	public final String getGameServer() {
		return gameServer;
	}

	/**
	 * Get user gender.
	 * 
	 * @return User gender
	 * @see #setGender(Gender) setGender for details
	 */
	public final Gender getGender() {
		return gender;
	}

	/**
	 * Get user level
	 * 
	 * @return User level
	 * @see #setLevel setLevel for details
	 */
	public final int getLevel() {
		return this.level;
	}

	/**
	 * Set user account nickname
	 * 
	 * @param accountName
	 *            User account nickname
	 */
	public final void setAccountName(String accountName) {
		if (accountName != null) {
			DebugLog.info("TDGAAccount.setAccountName()#setAccountName:"
					+ accountName);
		}

		// A null name is stored as well. Putting null removes the key, so the next load reads "".
		this.accountName = accountName;

		saveAndNotify();
	}

	/**
	 * Set user account type, either a built-in one or one of the custom
	 * types TYPE1 to TYPE10.
	 * 
	 * @param accountType
	 *            Account type
	 */
	public final void setAccountType(AccountType accountType) {
		DebugLog.info("TDGAAccount.setAccountType()#accountType:"
				+ accountType);
		this.accountType = accountType;

		saveAndNotify();
	}

	/**
	 * Set user age
	 * 
	 * @param age
	 *            User age
	 */
	public final void setAge(int age) {

		// Saves and notifies only when the age changes, unlike the gender and type setters, which
		// always do.
		if (this.age != age) {
			DebugLog.info("TDGAAccount.setAge()#age:" + age);
			this.age = age;

			saveAndNotify();
		}
	}

	/**
	 * Set game user server.
	 * 
	 * @param gameServer
	 *            Game server
	 */
	public final void setGameServer(String gameServer) {
		// An empty or unchanged server name is ignored.
		if (!TextUtils.isEmpty(gameServer) && !gameServer.equals(this.gameServer)) {
			DebugLog.info("TDGAAccount.setGameServer()#gameServer:"
					+ gameServer);
			this.gameServer = gameServer;

			saveAndNotifyServer();
		}
	}

	/**
	 * Set user gender.
	 * 
	 * @param gender
	 *            User gender
	 */
	public final void setGender(Gender gender) {
		DebugLog.info("TDGAAccount.setGender()#setGender:"
				+ gender);
		this.gender = gender;

		saveAndNotify();
	}

	/**
	 * Set user level; a changed level is reported as a level-up event.
	 * 
	 * @param level
	 *            User level
	 */
	public final void setLevel(int level) {
		// An unchanged level reports nothing. The event carries the previous level, the current
		// mission and the time since the last level-up.
		if (this.level != level) {
			DebugLog.info("TDGAAccount.setLevel()#setLevel:"
					+ level);
			int preLevel = this.level;
			this.level = level;

			long upDuration = getLevelUpDuration();

			saveAccount(TalkingDataGA.appContext, this);

		    Handler handler = HandlerProvider.getHandler();
	        handler.sendMessage(Message.obtain(
					handler,
					15,
					new DataEvent.LevelUp(SessionManager.currentSession, this,
                            TDGAMission.missionId, preLevel, upDuration)));
		}
	}

	/**
	 * The current user gender
	 * 
	 */
	public static enum Gender {
		/**
		 * Unknown gender
		 */
		UNKNOW(0),
		/**
		 * Male
		 */
		MALE(1),
		/**
		 * Female
		 */
		FEMALE(2);

		/**
		 * The reported number, which is independent of the declaration order.
		 */
		private final int code;

		private Gender(int code) {
			this.code = code;
		}

		/**
		 * Get gender numbering
		 */
		public int index() {
			return code;
		}
	}

	/**
	 * The type of the current user's game account, built-in or custom
	 * 
	 */
	public static enum AccountType {

		/**
		 * Anonymous
		 */
		ANONYMOUS(0),
		/**
		 * Registered
		 */
		REGISTERED(1),
		/**
		 * Sina
		 */
		SINA_WEIBO(2),
		/**
		 * QQ
		 */
		QQ(3),
		/**
		 * Tencent
		 */
		QQ_WEIBO(4),
		/**
		 * ND91
		 */
		ND91(5),
		/**
		 * Custom Type 1
		 */
		TYPE1(11),
		/**
		 * Custom Type 2
		 */
		TYPE2(12),
		/**
		 * Custom Type 3
		 */
		TYPE3(13),
		/**
		 * Custom Type 4
		 */
		TYPE4(14),
		/**
		 * Custom Type 5
		 */
		TYPE5(15),
		/**
		 * Custom Type 6
		 */
		TYPE6(16),
		/**
		 * Custom Type 7
		 */
		TYPE7(17),
		/**
		 * Custom Type 8
		 */
		TYPE8(18),
		/**
		 * Custom Type 9
		 */
		TYPE9(19),
		/**
		 * Custom Type 10
		 */
		TYPE10(20);

		/**
		 * Built-in types use 0 to 5, and custom types start at 11.
		 */
		private final int code;

		private AccountType(int code) {
			this.code = code;
		}

		/**
		 * Get account type numbering
		 */
		public int index() {
			return code;
		}
	}

	/**
	 * For recording account switching event
	 *
	 */
	public static class AccountSwitch {
		public TDGAAccount previous;
		public TDGAAccount current;
		
		AccountSwitch() {}
	}


	/**
	 * The account all events are reported against. setAccount replaces it when the ID changes.
	 */
	public static TDGAAccount currentAccount;
}
