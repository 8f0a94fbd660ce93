/*
 * Stand-in for the broker's trade server (not part of the app). It speaks the app's frame and
 * packet format (DESIGN.md §3) on 127.0.0.1 and keeps its state in memory, seeded from data.txt:
 * registration (13048 and the SMS text), the handshake, login (11100) with column specs, the
 * pre-login queries 13008, 12010, 13006, the column refresh 12064 and the service text (item 1903);
 * after a login, for the account of the session: the xwr flags (12764), the risk-level table
 * (12078), stock lookup (11102), collateral transfers (12124, 12150), margin interest (12472,
 * 12026), the risk assessment (12282) and its notice (12362), the customer record (12364, 12366),
 * the reserved message (13036; the next login's 9007 carries it), TianFu fund entrusts (12344,
 * 12346), e-contracts (12436, 12438, 12440, 12442) and pledge financing (the questionnaires 12756 /
 * 12758, products 12730, pledgeable stocks 12732, quotes 12750, holdings 12770, orders 12748 with
 * the agreement, supplementary pledges 12746, repurchase applications 12742 / 12744, limits 12728
 * and the lists 12734, 12738, 12740), on the account's own fields, holdings, entrusts, e-contracts,
 * contracts and pledges.
 * Run it with `main(port)`, or start it in-process with start(0).
 */
package tradeserver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TradeServer implements Runnable {

	private static final String SOH = "\u0001";
	/** The status (1955) of a signed e-contract, the one 12440 lists and 12442 revokes. */
	private static final String SIGNED = "已签署";

	/** Branches: name, SMS number. */
	public final List<String[]> branches = new ArrayList<String[]>();
	/** When false, a login reply carries no column specs (field 1331 empty): the client asks 12064. */
	public boolean loginCarriesColumns = true;

	/** Sessions: the 21010 token that a login issued, and its account. */
	public final Map<String, String> sessions = new HashMap<String, String>();
	/** Rows of the named tables, by "account/name" (account "*" for the shared ones). */
	public final Map<String, List<Map<String, String>>> tables = new HashMap<String, List<Map<String, String>>>();

	/** The 11100 reply's fields that come from the account's own fields. */
	private static final String[] LOGIN_FIELDS = { "1563", "1562", "1570", "1322", "1336", "1337", "1393", "1580", "9027", "9029", "1204", "9007" };
	/** The customer record's fields that 12366 may change, and the further ones that 12364 shows. */
	private static final String[] CUSTOMER_EDITABLE = { "1185", "1182", "1853", "1024", "3147", "2002", "1025" };
	private static final String[] CUSTOMER_FIELDS = { "1183", "1185", "1182", "1853", "1024", "3147", "2002", "1025" };
	private final Map<String, String[]> accounts = new LinkedHashMap<String, String[]>();
	/** Each account's own values (data.txt "field" lines), changed by its orders. */
	private final Map<String, Map<String, String>> fields = new HashMap<String, Map<String, String>>();
	private final Map<String, String[]> services = new HashMap<String, String[]>();
	private final Map<String, String> columns = new LinkedHashMap<String, String>();
	private final Map<String, String> userKeys = new HashMap<String, String>();
	private final List<String> issuedIds = new ArrayList<String>();
	private final SecureRandom random = new SecureRandom();
	private String[] accountTypes = {};
	private String[] exchange = { "0", "" };
	private int nextUserId = 100001;
	private int nextContract = 1001;
	private final String columnVersion = "20140919";
	private final ServerSocket serverSocket;

	private TradeServer(int port) throws IOException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				TradeServer.class.getResourceAsStream("data.txt"), StandardCharsets.UTF_8));
		for (String line; (line = reader.readLine()) != null;) {
			if (line.startsWith("#") || line.trim().isEmpty()) {
				continue;
			}
			String[] f = line.split("\\|", -1);
			if (f[0].equals("branch")) {
				branches.add(new String[] { f[1], f[2] });
			} else if (f[0].equals("exchange")) {
				exchange = new String[] { f[1], f[2] };
			} else if (f[0].equals("accounttype")) {
				accountTypes = f[1].split(",");
			} else if (f[0].equals("account")) {
				accounts.put(f[1], f);
			} else if (f[0].equals("service")) {
				services.put(f[1], f);
			} else if (f[0].equals("columns")) {
				columns.put(f[1], f[2]);
			} else if (f[0].equals("field")) {
				fields(f[1]).putAll(values(f, 2));
			} else if (f[0].equals("row")) {
				table(f[1], f[2]).add(values(f, 3));
			}
		}
		reader.close();
	}

	/** Starts a server on 127.0.0.1 (port 0: any free port) in a background thread. */
	public static TradeServer start(int port) throws IOException {
		TradeServer server = new TradeServer(port);
		Thread thread = new Thread(server, "trade-server");
		thread.setDaemon(true);
		thread.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		TradeServer server = start(Integer.parseInt(args[0]));
		System.out.println("trade server stand-in on 127.0.0.1:" + server.getPort());
		Thread.currentThread().join();
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public void close() throws IOException {
		serverSocket.close();
	}

	public void run() {
		while (!serverSocket.isClosed()) {
			try {
				final Socket socket = serverSocket.accept();
				Thread t = new Thread(new Runnable() {
					public void run() {
						serve(socket);
					}
				});
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket socket) {
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
			while (true) {
				int kind = in.readInt();
				int screenId = in.readInt();
				int count = in.readInt();
				out.writeInt(kind);
				out.writeInt(screenId);
				out.writeInt(count);
				for (int i = 0; i < count; i++) {
					int type = in.readInt();
					byte[] data = new byte[in.readInt()];
					in.readFully(data);
					byte[] reply = answer(type, data);
					out.writeInt(type);
					out.writeInt(reply.length);
					out.write(reply);
				}
				out.flush();
			}
		} catch (IOException e) {
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}
	}

	private synchronized byte[] answer(int type, byte[] data) {
		if (type == 13) {
			return handshake(data);
		}
		if (type == 1903) {
			return serviceText(data);
		}
		Map<String, String> request = parse(new String(data, StandardCharsets.UTF_8));
		String function = request.get("21004");
		Reply reply = new Reply(Integer.parseInt(function) + 1);
		if (function.equals("13048")) {
			if (branches.isEmpty()) {
				return reply.fail("暂无可注册的营业部");
			}
			String id = String.valueOf(nextUserId++);
			issuedIds.add(id);
			StringBuilder list = new StringBuilder();
			for (String[] branch : branches) {
				list.append(list.length() == 0 ? "" : ",").append(branch[0]).append(',').append(branch[1]);
			}
			reply.row().put("1208", id).put("2007", list.toString());
		} else if (function.equals("13008")) {
			if (!registered(request.get("2002"), request.get("2007"))) {
				return reply.fail("用户未注册");
			}
			reply.row().put("32003", exchange[0]).put("32002", exchange[1]);
		} else if (function.equals("12010")) {
			for (String code : accountTypes) {
				reply.row().put("1021", code);
			}
		} else if (function.equals("13006")) {
			String[] account = accounts.get(request.get("1016"));
			if (!registered(request.get("2002"), request.get("2007")) || account == null) {
				return reply.fail("帐号校验失败");
			}
		} else if (function.equals("11100")) {
			return login(request, reply);
		} else if (function.equals("12064")) {
			columnRows(reply, request.get("1325"));
		} else if (sessions.get(request.get("21010")) == null) {
			return reply.fail("未登录或登录已失效，请重新登录");
		} else {
			return afterLogin(function, sessions.get(request.get("21010")), request, reply);
		}
		return reply.bytes();
	}

	/** The requests of a logged-in session, on the state of its account. */
	private byte[] afterLogin(String function, String account, Map<String, String> request, Reply reply) {
		Map<String, String> own = fields(account);
		if (function.equals("12764")) {
			reply.row().put("1739", own.get("1739"));
		} else if (function.equals("12078")) {
			for (Map<String, String> level : table("*", "risklevel")) {
				reply.row().fields.putAll(level);
			}
		} else if (function.equals("11102")) {
			Map<String, String> stock = find(table("*", "stock"), "1036", request.get("1036"));
			if (stock == null) {
				return reply.fail("无此证券代码");
			}
			reply.row().fields.putAll(stock);
		} else if (function.equals("12124")) {
			Map<String, String> held = find(table(account, "7".equals(request.get("1026")) ? "holding" : "credit"), "1036", request.get("1036"));
			reply.row().put("1462", held == null ? "0" : held.get("1060"));
		} else if (function.equals("12150")) {
			return transfer(account, request, reply);
		} else if (function.equals("12472")) {
			BigDecimal total = new BigDecimal(own.get("1987")).add(new BigDecimal(own.get("1988")));
			reply.row().put("1017", account).put("1078", own.get("1078")).put("1986", total.toPlainString())
					.put("1987", own.get("1987")).put("1988", own.get("1988"));
		} else if (function.equals("12026")) {
			return repay(own, request, reply);
		} else if (function.startsWith("127")) {
			return pledgeFinancing(function, account, own, request, reply);
		} else if (function.equals("12282")) {
			if (own.containsKey("1322")) {
				copy(reply.row(), own, "1336", "1322", "1393", "1337", "1580", "1351");
			}
		} else if (function.equals("12362")) {
			Map<String, String> notice = find(table("*", "risknotice"), "1322", request.get("1322"));
			if (notice == null) {
				return reply.fail("无此测评的风险提示");
			}
			reply.row().put("1208", notice.get("1208"));
		} else if (function.equals("12364")) {
			copy(reply.row().put("1018", accounts.get(account)[4]).put("1016", account), own, CUSTOMER_FIELDS);
		} else if (function.equals("12366")) {
			return editCustomer(own, request, reply);
		} else if (function.equals("13036")) {
			if (request.get("9007") == null || request.get("9007").trim().isEmpty()) {
				return reply.fail("预留信息不能为空");
			}
			own.put("9007", request.get("9007"));
			reply.row().put("1208", "预留信息设置成功");
		} else if (function.equals("12344") || function.equals("12346")) {
			return tianFuEntrusts(account, function, request, reply);
		} else if (function.equals("12436") || function.equals("12440")) {
			for (Map<String, String> contract : table(account, "econtract")) {
				if (function.equals("12436") || SIGNED.equals(contract.get("1955"))) {
					reply.row().fields.putAll(contract);
				}
			}
		} else if (function.equals("12438")) {
			for (Map<String, String> flow : table(account, "econtractflow")) {
				reply.row().fields.putAll(flow);
			}
		} else if (function.equals("12442")) {
			return revokeContract(account, request, reply);
		} else {
			return reply.fail("不支持的功能号" + function);
		}
		return reply.bytes();
	}

	/** 12150: moves the quantity between the ordinary (1026=1, in) and the credit holdings (2, out). */
	private byte[] transfer(String account, Map<String, String> request, Reply reply) {
		boolean in = "1".equals(request.get("1026"));
		if (!in && !"2".equals(request.get("1026"))) {
			return reply.fail("划转方向错误");
		}
		if (!holds(account, request)) {
			return reply.fail("股东账号错误");
		}
		int quantity;
		try {
			quantity = Integer.parseInt(request.get("1040"));
		} catch (NumberFormatException e) {
			quantity = 0;
		}
		if (quantity <= 0) {
			return reply.fail("划转数量错误");
		}
		Map<String, String> source = find(table(account, in ? "holding" : "credit"), "1036", request.get("1036"));
		int held = source == null ? 0 : Integer.parseInt(source.get("1060"));
		if (quantity > held) {
			return reply.fail("可划转数量不足，最多可划转 " + held);
		}
		source.put("1060", String.valueOf(held - quantity));
		List<Map<String, String>> targets = table(account, in ? "credit" : "holding");
		Map<String, String> target = find(targets, "1036", request.get("1036"));
		if (target == null) {
			target = new LinkedHashMap<String, String>(source);
			target.put("1060", "0");
			targets.add(target);
		}
		target.put("1060", String.valueOf(Integer.parseInt(target.get("1060")) + quantity));
		reply.row().put("1042", String.valueOf(nextContract++));
		return reply.bytes();
	}

	/** 12026: repays interest and fees (1558: 0 both, interest first; 2 interest; 1 fees) from the available funds. */
	private byte[] repay(Map<String, String> own, Map<String, String> request, Reply reply) {
		BigDecimal amount;
		try {
			amount = new BigDecimal(request.get("1041"));
		} catch (NumberFormatException e) {
			return reply.fail("还款金额错误");
		}
		BigDecimal interest = new BigDecimal(own.get("1987"));
		BigDecimal fee = new BigDecimal(own.get("1988"));
		BigDecimal available = new BigDecimal(own.get("1078"));
		String type = request.get("1558");
		BigDecimal due = "2".equals(type) ? interest : "1".equals(type) ? fee : interest.add(fee);
		if (amount.signum() <= 0 || amount.compareTo(due) > 0) {
			return reply.fail("还款金额须大于 0 且不超过应还金额 " + due.toPlainString());
		}
		if (amount.compareTo(available) > 0) {
			return reply.fail("可用金额不足");
		}
		BigDecimal toInterest = "1".equals(type) ? BigDecimal.ZERO : amount.min(interest);
		own.put("1987", interest.subtract(toInterest).toPlainString());
		own.put("1988", fee.subtract(amount.subtract(toInterest)).toPlainString());
		own.put("1078", available.subtract(amount).toPlainString());
		reply.row().put("1042", String.valueOf(nextContract++));
		return reply.bytes();
	}

	/** 小微融 (the 127xx codes): questionnaires, products, quotes, pledge orders and the account's contracts. */
	private byte[] pledgeFinancing(String function, String account, Map<String, String> own, Map<String, String> request, Reply reply) {
		if (function.equals("12756")) {
			for (Map<String, String> question : table("*", "question" + request.get("1671"))) {
				reply.row().fields.putAll(question);
			}
		} else if (function.equals("12758")) {
			return score(own, request, reply);
		} else if (function.equals("12730")) {
			List<Map<String, String>> products = new ArrayList<Map<String, String>>();
			for (Map<String, String> product : table("*", "product")) {
				if (request.get("1878").isEmpty() || product.get("1878").equals(request.get("1878"))) {
					Map<String, String> row = new LinkedHashMap<String, String>(product);
					row.put("2432", date(0));
					row.put("2440", own.get("2440"));
					products.add(row);
				}
			}
			return page(reply, products, request);
		} else if (function.equals("12732")) {
			List<Map<String, String>> stocks = new ArrayList<Map<String, String>>();
			for (Map<String, String> stock : table("*", "pledgeable")) {
				if ((request.get("1036").isEmpty() || stock.get("1036").equals(request.get("1036")))
						&& (request.get("2427").isEmpty() || stock.get("2427").equals(request.get("2427")))) {
					Map<String, String> row = new LinkedHashMap<String, String>(stock);
					row.put("2444", conversionPrice(stock).toPlainString());
					stocks.add(row);
				}
			}
			return page(reply, stocks, request);
		} else if (function.equals("12750")) {
			return quote(account, own, request, reply);
		} else if (function.equals("12770")) {
			return page(reply, table(account, "holding"), request);
		} else if (function.equals("12748")) {
			return pledge(account, own, request, reply);
		} else if (function.equals("12746")) {
			return addPledge(account, request, reply);
		} else if (function.equals("12744")) {
			return repurchase(account, request, reply);
		} else if (function.equals("12728")) {
			if (own.containsKey("2478")) {
				limits(account, own, reply);
			}
		} else if (function.equals("12738") || function.equals("12734") || function.equals("12742") || function.equals("12740")) {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map<String, String> row : table(account, function.equals("12740") ? "pledge" : "contract")) {
				if (listed(function, row, request)) {
					rows.add(row);
				}
			}
			return page(reply, rows, request);
		} else {
			return reply.fail("不支持的功能号" + function);
		}
		return reply.bytes();
	}

	/** 12366: stores the edited customer fields; each must be filled and the mobile number be 11 digits. */
	private byte[] editCustomer(Map<String, String> own, Map<String, String> request, Reply reply) {
		for (String id : CUSTOMER_EDITABLE) {
			if (request.get(id) == null || request.get(id).trim().isEmpty()) {
				return reply.fail("客户信息不完整");
			}
		}
		if (!request.get("2002").matches("1\\d{10}")) {
			return reply.fail("手机号码格式错误");
		}
		for (String id : CUSTOMER_EDITABLE) {
			own.put(id, request.get(id));
		}
		reply.row().put("1208", "客户信息修改成功");
		return reply.bytes();
	}

	/** 12344: the account's TianFu fund entrusts of today; 12346: those of the 1022-1023 range (yyyyMMdd). */
	private byte[] tianFuEntrusts(String account, String function, Map<String, String> request, Reply reply) {
		String from = date(0);
		String to = from;
		if (function.equals("12346")) {
			from = String.valueOf(request.get("1022"));
			to = String.valueOf(request.get("1023"));
			if (!from.matches("\\d{8}") || !to.matches("\\d{8}") || from.compareTo(to) > 0) {
				return reply.fail("起止日期错误");
			}
		}
		for (Map<String, String> entrust : table(account, "tianfu")) {
			if (entrust.get("1877").compareTo(from) >= 0 && entrust.get("1877").compareTo(to) <= 0) {
				reply.row().fields.putAll(entrust);
			}
		}
		return reply.bytes();
	}

	/**
	 * 12758: scores the answers 1333 ("n,;n,;..." with n counted from 1) of the questionnaire 1671
	 * by their sum. Type 1 gives the risk result (1322, 1336, the score 1393) and keeps it as the
	 * account's; type 2 grants credit: the coefficient 2440, and the status flag of 1739 goes on.
	 */
	private byte[] score(Map<String, String> own, Map<String, String> request, Reply reply) {
		List<Map<String, String>> questions = table("*", "question" + request.get("1671"));
		String[] answers = request.get("1333").split(";");
		if (answers.length != questions.size()) {
			return reply.fail("请回答全部问题");
		}
		int score = 0;
		for (int i = 0; i < answers.length; i++) {
			int answer = number(answers[i].replace(",", ""), 0);
			if (answer < 1 || answer > Integer.parseInt(questions.get(i).get("1381"))) {
				return reply.fail("第" + (i + 1) + "题的答案无效");
			}
			score += answer;
		}
		for (Map<String, String> level : table("*", "score" + request.get("1671"))) {
			String[] range = level.get("range").split("-");
			if (score >= Integer.parseInt(range[0]) && score <= Integer.parseInt(range[1])) {
				Row row = reply.row();
				row.fields.putAll(level);
				row.put("1393", String.valueOf(score));
				own.putAll(row.fields);
				own.remove("range");
				if (level.containsKey("2440")) {
					own.put("1739", "1" + own.get("1739").substring(1));
				}
				return reply.bytes();
			}
		}
		return reply.fail("评测得分超出范围");
	}

	/**
	 * 12750: 1026=3 the amount that the stock can raise (1730), 1026=1 the smallest pledge for the
	 * amount 1730 (1040), 1026=2 the quantity still pledgeable (1040), 1026=4 the amount due to
	 * repurchase the contract 1800 on the date 1887 (2397).
	 */
	private byte[] quote(String account, Map<String, String> own, Map<String, String> request, Reply reply) {
		if ("4".equals(request.get("1026"))) {
			Map<String, String> contract = find(table(account, "contract"), "1800", request.get("1800"));
			String due = contract == null ? null : repurchaseAmount(contract, request.get("1887"));
			if (due == null) {
				return reply.fail("购回日期不符合要求");
			}
			reply.row().put("2397", due);
			return reply.bytes();
		}
		BigDecimal value = pledgeValue(own, request.get("1036"));
		if (value == null) {
			return reply.fail("该证券不可质押或尚未授信");
		}
		if ("2".equals(request.get("1026"))) {
			Map<String, String> holding = find(table(account, "holding"), "1036", request.get("1036"));
			reply.row().put("1040", holding == null ? "0" : holding.get("1060"));
		} else if ("3".equals(request.get("1026"))) {
			reply.row().put("1730", available(account, request.get("1036"), value, find(table("*", "product"), "1878", request.get("1878"))).toPlainString());
		} else if ("1".equals(request.get("1026"))) {
			try {
				reply.row().put("1040", String.valueOf(minimumPledge(new BigDecimal(request.get("1730")), value)));
			} catch (NumberFormatException e) {
				return reply.fail("融资金额错误");
			}
		} else {
			return reply.fail("不支持的查询类别" + request.get("1026"));
		}
		return reply.bytes();
	}

	/**
	 * 12748: a pledge financing order. The amount must lie within the product's limits and what the
	 * holding can raise, the pledge within the holding and not below the minimum. An account that has
	 * not signed the agreement (flag 5 of 1739) gets its text (1208, 1867) instead; the same order
	 * sent again then counts as signed. The new contract is kept open (1955=1), the pledge leaves the
	 * holding.
	 */
	private byte[] pledge(String account, Map<String, String> own, Map<String, String> request, Reply reply) {
		Map<String, String> product = find(table("*", "product"), "1878", request.get("1878"));
		BigDecimal value = pledgeValue(own, request.get("1036"));
		if (product == null || value == null) {
			return reply.fail("无此融资品种，或该证券不可质押");
		}
		if (!holds(account, request)) {
			return reply.fail("股东账号错误");
		}
		BigDecimal amount;
		int quantity;
		try {
			amount = new BigDecimal(request.get("1730"));
			quantity = Integer.parseInt(request.get("2431"));
		} catch (NumberFormatException e) {
			return reply.fail("融资金额或质押数量错误");
		}
		BigDecimal limit = available(account, request.get("1036"), value, product);
		if (amount.compareTo(new BigDecimal(product.get("min"))) < 0 || amount.compareTo(limit) > 0) {
			return reply.fail("融资金额须在 " + product.get("min") + " 至 " + limit.toPlainString() + " 之间");
		}
		Map<String, String> holding = find(table(account, "holding"), "1036", request.get("1036"));
		if (quantity > Integer.parseInt(holding.get("1060"))) {
			return reply.fail("质押数量超过持仓数量 " + holding.get("1060"));
		}
		if (quantity < minimumPledge(amount, value)) {
			return reply.fail("质押数量不得小于最小质押数量 " + minimumPledge(amount, value));
		}
		if (own.get("1739").charAt(4) != '1') {
			String order = request.get("1021") + request.get("1019") + request.get("1036") + request.get("1878") + amount + "/" + quantity;
			if (!order.equals(own.get("agreement"))) {
				own.put("agreement", order);
				reply.row().put("1208", fields("*").get("1208")).put("1867", fields("*").get("1867"));
				return reply.bytes();
			}
			own.put("1739", own.get("1739").substring(0, 4) + "1");
		}
		holding.put("1060", String.valueOf(Integer.parseInt(holding.get("1060")) - quantity));
		String number = String.valueOf(nextContract++);
		Map<String, String> contract = new LinkedHashMap<String, String>();
		contract.put("1877", date(0));
		contract.put("1042", number);
		contract.put("1771", number);
		contract.put("1800", number);
		for (String id : new String[] { "1021", "1019", "1036", "1730", "2431" }) {
			contract.put(id, request.get(id));
		}
		contract.put("1037", holding.get("1037"));
		for (String id : new String[] { "1878", "1879", "1683", "1684", "2427", "2429", "1883" }) {
			contract.put(id, product.get(id));
		}
		contract.put("2446", product.get("1880"));
		contract.put("2432", date(0));
		contract.put("2434", new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + Long.parseLong(product.get("1880")) * 86400000L)));
		contract.put("1955", "1");
		table(account, "contract").add(contract);
		addPledgeRow(account, contract, request);
		reply.row().put("1042", number);
		return reply.bytes();
	}

	/** 12746: adds a pledge of the stock 1036 to the open contract 1800, within the quantity still pledgeable (the holding). */
	private byte[] addPledge(String account, Map<String, String> request, Reply reply) {
		Map<String, String> contract = find(table(account, "contract"), "1800", request.get("1800"));
		if (contract == null || !contract.get("1955").equals("1")) {
			return reply.fail("无此未了结合约");
		}
		if (find(table("*", "pledgeable"), "1036", request.get("1036")) == null) {
			return reply.fail("该证券不在质押证券范围内");
		}
		if (!holds(account, request)) {
			return reply.fail("股东账号错误");
		}
		Map<String, String> holding = find(table(account, "holding"), "1036", request.get("1036"));
		int held = holding == null ? 0 : Integer.parseInt(holding.get("1060"));
		int quantity = number(request.get("2431"), 0);
		if (quantity <= 0 || quantity > held) {
			return reply.fail("补充质押数量须在 1 至可质押数量 " + held + " 之间");
		}
		holding.put("1060", String.valueOf(held - quantity));
		addPledgeRow(account, contract, request);
		reply.row().put("1042", String.valueOf(nextContract++));
		return reply.bytes();
	}

	/** Keeps the pledge (1021, 1036, 2431 of the request) under the contract, for 12740. */
	private void addPledgeRow(String account, Map<String, String> contract, Map<String, String> request) {
		Map<String, String> pledge = new LinkedHashMap<String, String>();
		pledge.put("1877", date(0));
		pledge.put("2432", contract.get("2432"));
		for (String id : new String[] { "1021", "1036", "2431" }) {
			pledge.put(id, request.get(id));
		}
		pledge.put("1771", contract.get("1771"));
		pledge.put("1955", "1");
		table(account, "pledge").add(pledge);
	}

	/**
	 * 12744: applies to repurchase the open contract 1800 on the date 1887 for the amount due then
	 * (1014); the contract's state 1955 becomes 2 (applied), with that date (2434) and amount (2435).
	 */
	private byte[] repurchase(String account, Map<String, String> request, Reply reply) {
		Map<String, String> contract = find(table(account, "contract"), "1800", request.get("1800"));
		if (contract == null || !contract.get("1955").equals("1")) {
			return reply.fail("该合约不可申请购回");
		}
		String due = repurchaseAmount(contract, request.get("1887"));
		if (due == null || !due.equals(request.get("1014"))) {
			return reply.fail("购回日期或购回金额不符合要求");
		}
		contract.put("1955", "2");
		contract.put("2434", request.get("1887"));
		contract.put("2435", due);
		contract.put("2429", request.get("2429"));
		contract.put("applied", date(0));
		reply.row().put("1042", String.valueOf(nextContract++));
		return reply.bytes();
	}

	/**
	 * The amount that repurchases the contract on the date (yyyyMMdd): its amount 1730 with the
	 * interest of the days since 2432, at the early rate 1684 before the contract's term (2446 days)
	 * ends, else at 1683 (yearly percentages); null for a date that is no date or before 2432.
	 */
	private static String repurchaseAmount(Map<String, String> contract, String date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		long days;
		try {
			days = Math.round((format.parse(date).getTime() - format.parse(contract.get("2432")).getTime()) / 86400000.0);
		} catch (ParseException e) {
			return null;
		}
		if (days < 0) {
			return null;
		}
		BigDecimal rate = new BigDecimal(contract.get(days < Long.parseLong(contract.get("2446")) ? "1684" : "1683"));
		BigDecimal amount = new BigDecimal(contract.get("1730"));
		BigDecimal interest = amount.multiply(rate).multiply(BigDecimal.valueOf(days)).divide(new BigDecimal(36500), 2, BigDecimal.ROUND_HALF_UP);
		return amount.add(interest).setScale(2).toPlainString();
	}

	/** 12728: the approved limit 2478, used by the contracts not closed (1882), applied for (2442) and repurchased (2443) today, and the coefficient 2440. */
	private void limits(String account, Map<String, String> own, Reply reply) {
		BigDecimal used = BigDecimal.ZERO;
		BigDecimal applied = BigDecimal.ZERO;
		BigDecimal repurchased = BigDecimal.ZERO;
		for (Map<String, String> contract : table(account, "contract")) {
			if (!contract.get("1955").equals("3")) {
				used = used.add(new BigDecimal(contract.get("1730")));
			}
			if (contract.get("1877").equals(date(0))) {
				applied = applied.add(new BigDecimal(contract.get("1730")));
			}
			if (date(0).equals(contract.get("applied"))) {
				repurchased = repurchased.add(new BigDecimal(contract.get("2435")));
			}
		}
		reply.row().put("2478", own.get("2478")).put("1882", used.toPlainString()).put("2442", applied.toPlainString())
				.put("2443", repurchased.toPlainString()).put("2440", own.get("2440"));
	}

	/**
	 * Whether a list shows the row: 12738 the contracts not closed (1955=1) or the closed ones (3)
	 * settled (2434) in the date range, 12734 today's, 12742 those that may be repurchased, 12740
	 * the pledges of the contract 1771 (or all) made in the date range.
	 */
	private static boolean listed(String function, Map<String, String> row, Map<String, String> request) {
		if (function.equals("12738")) {
			boolean closed = row.get("1955").equals("3");
			return closed == "3".equals(request.get("1955")) && (!closed || within(row.get("2434"), request));
		} else if (function.equals("12734")) {
			return row.get("1877").equals(date(0));
		} else if (function.equals("12742")) {
			return row.get("1955").equals("1");
		}
		return (request.get("1771").isEmpty() || row.get("1771").equals(request.get("1771"))) && within(row.get("1877"), request);
	}

	/** Whether the date (yyyyMMdd) lies within the range 1022 to 1023 of the request (either may be empty). */
	private static boolean within(String date, Map<String, String> request) {
		return (request.get("1022").isEmpty() || date.compareTo(request.get("1022")) >= 0)
				&& (request.get("1023").isEmpty() || date.compareTo(request.get("1023")) <= 0);
	}

	/** The stock's conversion price (2444): its price times its conversion rate 1978. */
	private BigDecimal conversionPrice(Map<String, String> pledgeable) {
		BigDecimal price = new BigDecimal(find(table("*", "stock"), "1036", pledgeable.get("1036")).get("1181"));
		return price.multiply(new BigDecimal(pledgeable.get("1978"))).setScale(2, BigDecimal.ROUND_DOWN);
	}

	/** What one pledged share raises: the conversion price times the account's credit coefficient; null without either. */
	private BigDecimal pledgeValue(Map<String, String> own, String code) {
		Map<String, String> pledgeable = find(table("*", "pledgeable"), "1036", code);
		if (pledgeable == null || own.get("2440") == null) {
			return null;
		}
		return conversionPrice(pledgeable).multiply(new BigDecimal(own.get("2440")));
	}

	/** The most that the holding of the stock can raise, within the product's maximum. */
	private BigDecimal available(String account, String code, BigDecimal value, Map<String, String> product) {
		Map<String, String> holding = find(table(account, "holding"), "1036", code);
		BigDecimal most = value.multiply(new BigDecimal(holding == null ? "0" : holding.get("1060"))).setScale(2, BigDecimal.ROUND_DOWN);
		return product == null ? most : most.min(new BigDecimal(product.get("max")));
	}

	/** The smallest pledge, in lots of 100, that raises the amount. */
	private static int minimumPledge(BigDecimal amount, BigDecimal value) {
		return amount.divide(value.multiply(new BigDecimal(100)), 0, BigDecimal.ROUND_UP).intValue() * 100;
	}

	/** The rows of the page that 1206 (first row) and 1277 (page size) ask for, all without them; 1289, the total, in row 0. */
	private static byte[] page(Reply reply, List<Map<String, String>> rows, Map<String, String> request) {
		int first = number(request.get("1206"), 0);
		int last = Math.min(rows.size(), first + number(request.get("1277"), rows.size()));
		for (int i = first; i < last; i++) {
			reply.row().fields.putAll(rows.get(i));
		}
		if (first < last) {
			reply.rows.get(0).put("1289", String.valueOf(rows.size()));
		}
		return reply.bytes();
	}

	private static int number(String text, int otherwise) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** 12442: revokes the account's signed e-contract 1771 and writes the revoke into its flow. */
	private byte[] revokeContract(String account, Map<String, String> request, Reply reply) {
		Map<String, String> contract = find(table(account, "econtract"), "1771", request.get("1771"));
		if (contract == null || !SIGNED.equals(contract.get("1955"))) {
			return reply.fail("无此可撤销的电子合同");
		}
		contract.put("1955", "已撤销");
		table(account, "econtractflow").add(new Row().put("1877", date(0)).put("1771", contract.get("1771"))
				.put("1037", contract.get("1037")).put("1955", "撤销").fields);
		reply.row().put("1208", "电子合同" + contract.get("1771") + "已撤销");
		return reply.bytes();
	}

	/** Puts those of the given ids that the values hold into the row. */
	private static Row copy(Row row, Map<String, String> values, String... ids) {
		for (String id : ids) {
			if (values.containsKey(id)) {
				row.put(id, values.get(id));
			}
		}
		return row;
	}

	/** The date the given number of days before today, yyyyMMdd. */
	private static String date(int daysAgo) {
		return new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
	}

	/** Whether the shareholder account 1019 of the market 1021 in the request is one of the account's. */
	private boolean holds(String account, Map<String, String> request) {
		return Arrays.asList(accounts.get(account)[6].split(",")).contains(request.get("1021") + ":" + request.get("1019"));
	}

	private Map<String, String> fields(String account) {
		if (!fields.containsKey(account)) {
			fields.put(account, new HashMap<String, String>());
		}
		return fields.get(account);
	}

	/** The rows of an account's table, or of a shared one (account "*"). */
	private List<Map<String, String>> table(String account, String name) {
		if (!tables.containsKey(account + "/" + name)) {
			tables.put(account + "/" + name, new ArrayList<Map<String, String>>());
		}
		return tables.get(account + "/" + name);
	}

	/** The first row whose field id holds the value, or null. */
	private static Map<String, String> find(List<Map<String, String>> rows, String id, String value) {
		for (Map<String, String> row : rows) {
			if (row.get(id).equals(value)) {
				return row;
			}
		}
		return null;
	}

	/** The id=value fields of a data line from the given position on; a value "today", "today-N" or "today+N" is that date. */
	private static Map<String, String> values(String[] line, int from) {
		Map<String, String> values = new LinkedHashMap<String, String>();
		for (int i = from; i < line.length; i++) {
			String value = line[i].substring(line[i].indexOf('=') + 1);
			if (value.startsWith("today")) {
				value = date(value.length() > 5 ? -Integer.parseInt(value.substring(5)) : 0);
			}
			values.put(line[i].substring(0, line[i].indexOf('=')), value);
		}
		return values;
	}

	private Map<String, String> parse(String text) {
		Map<String, String> fields = new HashMap<String, String>();
		for (String field : text.split(SOH)) {
			int eq = field.indexOf('=');
			if (eq > 0) {
				fields.put(field.substring(0, eq), field.substring(eq + 1));
			}
		}
		return fields;
	}

	private boolean registered(String userId, String key) {
		return userId != null && key != null && key.equals(userKeys.get(userId));
	}

	private byte[] login(Map<String, String> request, Reply reply) {
		String[] account = accounts.get(request.get("1016"));
		if (userKeys.get(request.get("1203")) == null) {
			return reply.fail("用户未注册");
		}
		if (account == null || !account[2].equals(request.get("1030"))) {
			return reply.fail("帐号或密码错误");
		}
		if ("1".equals(request.get("1552")) && !account[5].equals("1")) {
			return reply.fail("该帐号未开通融资融券");
		}
		String[] holders = account[6].split(",");
		String version = columnVersion(request.get("1325"));
		boolean withColumns = loginCarriesColumns && !version.equals(request.get("1329"));
		Date now = new Date();
		String token = Long.toHexString(random.nextLong());
		sessions.put(token, account[1]);
		Row row = reply.row().put("21010", token).put("1207", account[1])
				.put("1005", account[3]).put("1016", account[1]).put("9028", account[4])
				.put("1215", new SimpleDateFormat("yyyyMMdd").format(now))
				.put("1216", new SimpleDateFormat("HHmmss").format(now)).put("1329", version)
				.put("21000", String.valueOf(holders.length));
		copy(row, fields(account[1]), LOGIN_FIELDS);
		if (loginCarriesColumns) {
			row.put("1331", withColumns ? "11" : "10");
		}
		for (int i = 0; i < holders.length; i++) {
			String[] holder = holders[i].split(":");
			reply.row().put("1021", holder[0]).put("1019", holder[1]).put("1394", i == 0 ? "1" : "0");
		}
		if (withColumns) {
			columnRows(reply, request.get("1325"));
		}
		return reply.bytes();
	}

	/** The version (1329) of the column specs sent for a 1325 list: the specs' own, then the list's. */
	private String columnVersion(String list) {
		return columnVersion + "." + Integer.toHexString(String.valueOf(list).hashCode());
	}

	/** One row of field 1326 for each listed reply code that has column specs. */
	private void columnRows(Reply reply, String list) {
		String[] codes = list == null ? new String[0] : list.split(",");
		for (int i = 1; i < codes.length; i++) {
			String spec = columns.get(codes[i].trim());
			if (spec == null) {
				continue;
			}
			String[] fields = spec.split(",");
			StringBuilder text = new StringBuilder(codes[i].trim()).append(',').append(fields.length).append(',');
			for (int j = 0; j < fields.length; j++) {
				text.append(fields[j]).append(':').append(j).append(',');
			}
			reply.row().put("1326", text.toString());
		}
	}

	private byte[] handshake(byte[] data) {
		int[] pos = { 0 };
		readText(data, pos);
		pos[0] += 4;
		String userId = readText(data, pos);
		byte[] clientKey = new byte[16];
		System.arraycopy(data, pos[0], clientKey, 0, 16);
		String key = userKeys.get(userId);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(key == null ? 0 : 1);
		byte[] s = new byte[16];
		byte[] p = new byte[16];
		if (key != null) {
			random.nextBytes(s);
			byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
			ByteArrayOutputStream material = new ByteArrayOutputStream();
			material.write(s, 0, 16);
			material.write(keyBytes, 0, keyBytes.length);
			material.write(clientKey, 0, 16);
			byte[] d = md5(material.toByteArray());
			for (int i = 0; i < 16; i++) {
				p[i] = (byte) (s[i] ^ d[i]);
			}
		}
		out.write(s, 0, 16);
		out.write(p, 0, 16);
		int keyId = random.nextInt();
		for (int i = 0; i < 4; i++) {
			out.write(keyId >> (8 * i));
		}
		return out.toByteArray();
	}

	private byte[] serviceText(byte[] data) {
		int[] pos = { 0 };
		String mobile = readText(data, pos);
		String password = readText(data, pos);
		String[] service = services.get(mobile);
		String text = service != null && service[2].equals(password) ? service[3] : "无此手机帐号";
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		byte[] out = new byte[bytes.length + 2];
		out[0] = (byte) bytes.length;
		out[1] = (byte) (bytes.length >> 8);
		System.arraycopy(bytes, 0, out, 2, bytes.length);
		return out;
	}

	private static String readText(byte[] data, int[] pos) {
		int length = (data[pos[0]] & 0xFF) | (data[pos[0] + 1] & 0xFF) << 8;
		String text = new String(data, pos[0] + 2, length, StandardCharsets.UTF_8);
		pos[0] += 2 + length;
		return text;
	}

	private static byte[] md5(byte[] data) {
		try {
			return MessageDigest.getInstance("MD5").digest(data);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The SMS that registration sends, "dzh-8621-0-&lt;user id&gt;-&lt;code&gt;", to a branch's
	 * number: registers the code as the user's key. Returns whether it was taken.
	 */
	public synchronized boolean deliverSms(String number, String text) {
		boolean toBranch = false;
		for (String[] branch : branches) {
			toBranch |= branch[1].equals(number);
		}
		String[] parts = text.split("-");
		if (!toBranch || parts.length != 5 || !text.startsWith("dzh-8621-0-") || !issuedIds.contains(parts[3])) {
			return false;
		}
		userKeys.put(parts[3], parts[4]);
		return true;
	}

	/** A reply packet: header, then rows each opened by field 21001. */
	private static class Reply {
		private final int function;
		private final List<Row> rows = new ArrayList<Row>();

		Reply(int function) {
			this.function = function;
		}

		Row row() {
			Row row = new Row();
			rows.add(row);
			return row;
		}

		byte[] fail(String message) {
			return text("-1", message, new ArrayList<Row>());
		}

		byte[] bytes() {
			return text("0", "", rows);
		}

		private byte[] text(String code, String message, List<Row> rows) {
			StringBuilder text = new StringBuilder(SOH).append("21004=").append(function).append(SOH)
					.append("21008=").append(code).append(SOH).append("21009=").append(message).append(SOH)
					.append("21000=").append(rows.size()).append(SOH);
			for (int i = 0; i < rows.size(); i++) {
				text.append("21001=").append(i).append(SOH);
				for (Map.Entry<String, String> field : rows.get(i).fields.entrySet()) {
					if (field.getKey().matches("\\d+")) {
						text.append(field.getKey()).append('=').append(field.getValue()).append(SOH);
					}
				}
			}
			return text.toString().getBytes(StandardCharsets.UTF_8);
		}
	}

	private static class Row {
		final Map<String, String> fields = new LinkedHashMap<String, String>();

		Row put(String id, String value) {
			fields.put(id, value);
			return this;
		}
	}
}
