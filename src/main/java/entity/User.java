/*
 * Plain data object for one account: login details, referral links, step counts and several income
 * totals. Most fields are public and also have getters and setters, so code can use either path to
 * the same value. Three fields (times, totalIncome, shareTotalIncome) are private and reachable
 * only through their accessors. No method checks or computes anything; each setter stores the
 * given value as is. MoneyApp holds the current instance through setCurrentUser and
 * getCurrentUser.
 */
package entity;

public class User {
	
	/**
	 * Defaults to 0 until set; like the other int fields, 0 is also what an unset value reads as.
	 */
	public int id;
	public String username;
	public String password;
	public String inviteCode;
	/**
	 * String fields default to null, so callers must handle null until a value is set.
	 */
	public String token;
	public long registerTime;
	public int deviceType;//设备类型
	public int accountType;//账号类型
	/**
	 * Stored as an int rather than a boolean, so the accessors pass through any value and not only
	 * 0 or 1.
	 */
	public int isLock;//是否锁定
	public int sportCode;
	public int balance;//余额
	/**
	 * Private, unlike most fields here, so only getTimes and setTimes reach it.
	 */
	private int times;
	public int cash;
	/**
	 * The three upper ids form a chain of levels; nothing here checks that they differ from each
	 * other or from id.
	 */
	public int upperOneId;//上一级会员id
	public int upperTwoId;//上二级会员id
	public int upperThreeId;//上三级会员id
	public int agentId;//代理id
	public int isAgent;//是否是代理
	public int yesterdayStep;//昨日实走步数
	public int totalStep;//累积实走步数
	public int yesterdayIncome;//昨日收益
	public int totalStepIncome;//累积步数收益
	/**
	 * Amounts and incomes are kept in parallel sets for levels one to three; the class does not
	 * tie them together or to any total.
	 */
	public int upperOneAmount;
	public int upperTwoAmount;
	public int upperThreeAmount;
	public int upperOneIncome;
	public int upperTwoIncome;
	public int upperThreeIncome;
	/**
	 * Only levels two and three have a locked income field; level one has none.
	 */
	public int lockUpperTwoIncome;
	public int lockUpperThreeIncome;
	public long lastLoginTime;//最后一次登录时间
	public String loginIp;//登录ip地址
	/**
	 * Private, set only through setTotalIncome; it is not worked out from the step and level
	 * income fields.
	 */
	private int totalIncome;//累积收益
	public int dayStepIncome;//今天步数收益
	/**
	 * Private like totalIncome and reached only through its own accessors.
	 */
	private int shareTotalIncome;
	public String realName;//真实姓名
	public String alipayAccount;//支付宝账户

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getInviteCode() {
		return inviteCode;
	}
	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public long getRegisterTime() {
		return registerTime;
	}
	public void setRegisterTime(long registerTime) {
		this.registerTime = registerTime;
	}
	public int getDeviceType() {
		return deviceType;
	}
	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}
	public int getAccountType() {
		return accountType;
	}
	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}
	public int getIsLock() {
		return isLock;
	}
	public void setIsLock(int isLock) {
		this.isLock = isLock;
	}
	public int getSportCode() {
		return sportCode;
	}
	public void setSportCode(int sportCode) {
		this.sportCode = sportCode;
	}
	public int getBalance() {
		return balance;
	}
	/**
	 * The accessor order in this class has no effect on behaviour; getTimes simply sits between
	 * the balance getter and setter.
	 */
	public int getTimes() {
		return times;
	}
	public void setTimes(int times) {
		this.times = times;
	}
	public void setBalance(int balance) {
		this.balance = balance;
	}
	public int getCash() {
		return cash;
	}
	public void setCash(int cash) {
		this.cash = cash;
	}
	public int getUpperOneId() {
		return upperOneId;
	}
	public void setUpperOneId(int upperOneId) {
		this.upperOneId = upperOneId;
	}
	public int getUpperTwoId() {
		return upperTwoId;
	}
	public void setUpperTwoId(int upperTwoId) {
		this.upperTwoId = upperTwoId;
	}
	public int getUpperThreeId() {
		return upperThreeId;
	}
	public void setUpperThreeId(int upperThreeId) {
		this.upperThreeId = upperThreeId;
	}
	public int getAgentId() {
		return agentId;
	}
	public void setAgentId(int agentId) {
		this.agentId = agentId;
	}
	public int getIsAgent() {
		return isAgent;
	}
	public void setIsAgent(int isAgent) {
		this.isAgent = isAgent;
	}
	public int getYesterdayStep() {
		return yesterdayStep;
	}
	
	/**
	 * Read and written as given; nothing here resets it when the day changes.
	 */
	public int getDayStepIncome() {
		return dayStepIncome;
	}
	public void setDayStepIncome(int dayStepIncome) {
		this.dayStepIncome = dayStepIncome;
	}
	public void setYesterdayStep(int yesterdayStep) {
		this.yesterdayStep = yesterdayStep;
	}
	public int getTotalStep() {
		return totalStep;
	}
	public void setTotalStep(int totalStep) {
		this.totalStep = totalStep;
	}
	public int getYesterdayIncome() {
		return yesterdayIncome;
	}
	public void setYesterdayIncome(int yesterdayIncome) {
		this.yesterdayIncome = yesterdayIncome;
	}
	public int getTotalStepIncome() {
		return totalStepIncome;
	}
	public void setTotalStepIncome(int totalStepIncome) {
		this.totalStepIncome = totalStepIncome;
	}
	public int getUpperOneAmount() {
		return upperOneAmount;
	}
	public void setUpperOneAmount(int upperOneAmount) {
		this.upperOneAmount = upperOneAmount;
	}
	public int getUpperTwoAmount() {
		return upperTwoAmount;
	}
	public void setUpperTwoAmount(int upperTwoAmount) {
		this.upperTwoAmount = upperTwoAmount;
	}
	public int getUpperThreeAmount() {
		return upperThreeAmount;
	}
	public void setUpperThreeAmount(int upperThreeAmount) {
		this.upperThreeAmount = upperThreeAmount;
	}
	public int getUpperOneIncome() {
		return upperOneIncome;
	}
	public void setUpperOneIncome(int upperOneIncome) {
		this.upperOneIncome = upperOneIncome;
	}
	public int getUpperTwoIncome() {
		return upperTwoIncome;
	}
	public void setUpperTwoIncome(int upperTwoIncome) {
		this.upperTwoIncome = upperTwoIncome;
	}
	public int getLockUpperTwoIncome() {
		return lockUpperTwoIncome;
	}
	public void setLockUpperTwoIncome(int lockUpperTwoIncome) {
		this.lockUpperTwoIncome = lockUpperTwoIncome;
	}
	public int getUpperThreeIncome() {
		return upperThreeIncome;
	}
	public void setUpperThreeIncome(int upperThreeIncome) {
		this.upperThreeIncome = upperThreeIncome;
	}
	public int getLockUpperThreeIncome() {
		return lockUpperThreeIncome;
	}
	public void setLockUpperThreeIncome(int lockUpperThreeIncome) {
		this.lockUpperThreeIncome = lockUpperThreeIncome;
	}
	public int getTotalIncome() {
		return totalIncome;
	}
	public void setTotalIncome(int totalIncome) {
		this.totalIncome = totalIncome;
	}
	public String getRealName() {
		return realName;
	}
	public int getShareTotalIncome() {
		return shareTotalIncome;
	}
	public void setShareTotalIncome(int shareTotalIncome) {
		this.shareTotalIncome = shareTotalIncome;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getAlipayAccount() {
		return alipayAccount;
	}
	public void setAlipayAccount(String alipayAccount) {
		this.alipayAccount = alipayAccount;
	}
	/**
	 * A long like registerTime; the class sets no unit or time zone for either.
	 */
	public long getLastLoginTime() {
		return lastLoginTime;
	}
	public void setLastLoginTime(long lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}
	/**
	 * Stored as given, with no format check.
	 */
	public String getLoginIp() {
		return loginIp;
	}
	public void setLoginIp(String loginIp) {
		this.loginIp = loginIp;
	}
}
