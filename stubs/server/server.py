#!/usr/bin/env python3
# Stand-in for the courier backend and its photo/document hosts: an HTTPS server over seed.json, kept in memory and changed by the requests.
"""Usage: server.py CERT KEY [SEED] [PORT]. Serves /mappa_MobileServer/hs/api_v2/... for every host name
that resolves to it; every call except auth and authdemo needs the `token` header. Errors come as
text/plain with the HTTP status a server gives (400, 401, 404, 405)."""
import copy
import json
import mimetypes
import os
import re
import secrets
import ssl
import sys
import threading
from datetime import datetime
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

API = "/mappa_MobileServer/hs/api_v2/"
STATUSES = ("PROCESS", "COMPLETED", "CANCELED")
# every key of an order, so that clients get a whole object whatever the seed leaves out
ORDER_DEFAULTS = {
    "address": "", "address_transport_company": None, "other_info": None, "client": "", "comment": None,
    "comment_courier": "", "contact": "", "contact_phone": "", "contact_email": "", "lat": 0.0, "lon": 0.0,
    "number": "", "shipment_size": None, "status": "PROCESS", "time_window_finish": None,
    "time_window_start": None, "transport_company": None, "type": "доставка", "uid": "", "weight": 0.0,
    "width": 0.0, "index": 0, "use_transport_company": False, "images": [], "group_id": None,
    "numberOrder": None, "start_order_date": None, "sum_pay": None, "sum_accept_cash": None,
    "sum_accept_bank": None, "pay_accepted": False, "pay_email": None, "pay_phone": None,
    "transaction_id": None, "time_fix_status": None, "lat_fix_status": None, "lon_fix_status": None,
    "cause_cancel": None, "docs": [], "products": [], "anketa": [], "code_confirmation": None,
    "code_confirmation_date": None, "other_info_list": None,
}


class Fail(Exception):
    def __init__(self, status, text):
        super().__init__(text)
        self.status, self.text = status, text


class Store:
    def __init__(self, seed):
        self.lock = threading.Lock()
        self.users = {u["phone"]: dict(u, locations=[]) for u in seed["users"]}
        self.demo = {d["uid_device"]: d["phone"] for d in seed["demo_devices"]}
        self.demo_courier = seed["demo_devices"][0]["phone"]  # the courier of any other device
        self.routes = {r["uid"]: r for r in seed["routes"]}
        for route in self.routes.values():
            for group in route["group_orders"]:
                group["orders"] = [dict(ORDER_DEFAULTS, **o) for o in group["orders"]]
        self.documents = seed["documents"]
        self.products = seed["products"]
        self.cancel_reasons = seed["cancel_reasons"]
        self.tokens = {}
        self.files = {}  # uploaded file name -> (order uid, bytes)

    def user(self, headers):
        token = headers.get("token") or ""
        if not token:
            raise Fail(401, "Требуется авторизация")
        if token not in self.tokens:
            raise Fail(401, "Сессия недействительна, войдите снова")
        return self.users[self.tokens[token]]

    def issue(self, phone):
        token = secrets.token_hex(16)
        self.tokens[token] = phone
        return {"token": token, "logging": self.users[phone].get("logging", False)}

    def user_routes(self, user):
        return [self.routes[uid] for uid in user["routes"]]

    def route(self, user, uid):
        if not uid:
            raise Fail(400, "Не указан маршрут")
        if uid not in user["routes"]:
            raise Fail(404, "Маршрут %s не найден" % uid)
        return self.routes[uid]

    def order(self, user, uid):
        for route in self.user_routes(user):
            for group in route["group_orders"]:
                for order in group["orders"]:
                    if order["uid"] == uid:
                        return order
        raise Fail(404, "Заказ %s не найден" % (uid or ""))


def one(query, name, required=True):
    value = query.get(name, [None])[0]
    if required and value in (None, ""):
        raise Fail(400, "Не указан параметр %s" % name)
    return value


def number(text, name, kind=float):
    try:
        return kind(text)
    except (TypeError, ValueError):
        raise Fail(400, "Неверное значение параметра %s" % name)


def now():
    return datetime.now().strftime("%Y-%m-%dT%H:%M:%S")


# ---- endpoints: (store, user or None, query, body bytes, headers) -> JSON value, or (bytes, type)

def auth(s, _, q, body, h):
    req = json_body(body)
    user = s.users.get(req.get("phone"))
    if user is None or user.get("password") is None or user["password"] != req.get("password"):
        raise Fail(401, "Неверный телефон или пароль")
    if req.get("token_fb"):
        user["token_fb"] = req["token_fb"]
    return s.issue(user["phone"])


def authdemo(s, _, q, body, h):
    device = json_body(body).get("uid_device")
    if not device:
        raise Fail(400, "Не указан идентификатор устройства")
    return s.issue(s.demo.get(device, s.demo_courier))


def settings(s, user, q, body, h):
    return user["settings"]


def routes_get(s, user, q, body, h):
    in_process = one(q, "inprocess", False) == "true"
    result = []
    for route in s.user_routes(user):
        if route.get("status_accept") == "NO":
            continue
        route = copy.deepcopy(route)
        for group in route["group_orders"]:
            if in_process:
                group["orders"] = [o for o in group["orders"] if o["status"] == "PROCESS"]
            group["order_count"] = len(group["orders"])
        route["group_orders"] = [g for g in route["group_orders"] if g["orders"]]
        route["order_count"] = sum(g["order_count"] for g in route["group_orders"])
        result.append(route)
    return result


def routes_put(s, user, q, body, h):
    route = s.route(user, one(q, "uid", False))
    data = json_body(body)
    if data.get("status_accept") not in (None, "OK", "NO"):
        raise Fail(400, "Неверный статус маршрута")
    for key in ("status_accept", "cause_cancel"):
        if key in data:
            route[key] = data[key]
    return ""


def orders_get(s, user, q, body, h):
    return s.order(user, one(q, "uid"))


def orders_put(s, user, q, body, h):
    order = s.order(user, one(q, "uid"))
    data = json_body(body)
    if "status" in data and data["status"] not in STATUSES:
        raise Fail(400, "Неверный статус заказа")
    order.update({k: v for k, v in data.items() if k in ORDER_DEFAULTS and k != "uid"})
    if "sum_accept_cash" in data or "sum_accept_bank" in data:
        order["pay_accepted"] = True
    return ""


def group_orders_put(s, user, q, body, h):
    route = s.route(user, one(q, "uid_route"))
    gid = one(q, "uid_group_orders")
    group = next((g for g in route["group_orders"] if g["id"] == gid), None)
    if group is None:
        raise Fail(404, "Группа заказов %s не найдена" % gid)
    data = json_body(body)
    if data.get("status") not in STATUSES:
        raise Fail(400, "Неверный статус заказа")
    for order in group["orders"]:
        if order["status"] == "PROCESS":
            order["status"] = data["status"]
            order["time_fix_status"] = data.get("time_fix_status") or now()
    return ""


def cansellist(s, user, q, body, h):
    return s.cancel_reasons


def photo_post(s, user, q, body, h):
    order = s.order(user, one(q, "uid"))
    boundary = re.search(r'boundary="?([^";]+)', h.get("Content-Type", ""))
    names = []
    for part in body.split(b"--" + boundary.group(1).encode())[1:-1] if boundary else []:
        head, _, data = part.partition(b"\r\n\r\n")
        filename = re.search(rb'filename="([^"]*)"', head)
        if filename is None:
            continue
        name = "%s_%s%s" % (order["uid"], secrets.token_hex(4), os.path.splitext(filename.group(1).decode())[1])
        s.files[name] = (order["uid"], data[:-2])  # the part ends with CRLF before the next boundary
        names.append(name)
        order["images"].append(name)
    if not names:
        raise Fail(400, "Нет файлов")
    return {"url": names}


def photo_get(s, user, q, body, h):
    order = s.order(user, one(q, "orderid"))
    stored = s.files.get(one(q, "name"))
    if stored is None or stored[0] != order["uid"]:
        raise Fail(404, "Файл не найден")
    return stored[1], mimetypes.guess_type(q["name"][0])[0] or "application/octet-stream"


def docs_get(s, user, q, body, h):
    order = s.order(user, one(q, "orderid"))
    name = one(q, "name")
    for doc in order["docs"]:
        if "%s_%s" % (doc["uid"], doc["name"]) == name and doc["uid"] in s.documents:
            return s.documents[doc["uid"]].encode(), (mimetypes.guess_type(doc["name"])[0] or "text/plain")
    raise Fail(404, "Документ не найден")


def products(s, user, q, body, h):
    page, size = number(one(q, "page"), "page", int), number(one(q, "items"), "items", int)
    if page < 1 or size < 1:
        raise Fail(400, "Неверная страница")
    text = (one(q, "query", False) or "").casefold()
    found = [p for p in s.products if text in p["product_name"].casefold()]
    data = found[(page - 1) * size:page * size]
    return {"items": len(found), "prev": page - 1 if page > 1 else None,
            "next": page + 1 if page * size < len(found) else None, "data": data}


def order_products_post(s, user, q, body, h):
    order = s.order(user, one(q, "orderid"))
    uid = one(q, "product_uid")
    product = next((p for p in s.products if p["product_uid"] == uid), None)
    if product is None:
        raise Fail(404, "Товар %s не найден" % uid)
    line = dict(product, number=max([p["number"] for p in order["products"]], default=0) + 1,
                count_plan=0.0, count_fact=1.0)
    order["products"].append(line)
    return line


def order_products_put(s, user, q, body, h):
    order = s.order(user, one(q, "orderid"))
    line_no = number(one(q, "number"), "number", int)
    count = number(one(q, "count_fact"), "count_fact")
    line = next((p for p in order["products"] if p["number"] == line_no), None)
    if line is None:
        raise Fail(404, "Строка %s не найдена" % line_no)
    if count < 0:
        raise Fail(400, "Количество не может быть отрицательным")
    line["count_fact"] = count
    return ""


def anketa(s, user, q, body, h):
    qid, value = one(q, "id"), one(q, "value", False) or ""
    for route in s.user_routes(user):
        for group in route["group_orders"]:
            for order in group["orders"]:
                for item in order["anketa"]:
                    if item["id"] == qid:
                        check_answer(item, value)
                        item["value"] = value
                        return ""
    raise Fail(404, "Вопрос анкеты %s не найден" % qid)


def check_answer(item, value):
    kind = item["field_type"]
    try:
        if kind == "int" and value:
            int(value)
        if kind == "date" and value:
            datetime.strptime(value.strip(), "%Y-%m-%d")
    except ValueError:
        raise Fail(400, "Неверное значение: %s" % value)
    if kind == "list" and value and value not in item.get("value_list", []):
        raise Fail(400, "Нет такого варианта: %s" % value)


def geolocation(s, user, q, body, h):
    points = json_body(body)
    if not isinstance(points, list):
        raise Fail(400, "Ожидается список координат")
    user["locations"].extend(points)
    return ""


def serviceinfo(s, user, q, body, h):
    user["service_info"] = json_body(body)
    return ""


def save_fab_token(s, user, q, body, h):
    user["token_fb"] = json_body(body).get("token_fb")
    return ""


def json_body(body):
    try:
        return json.loads(body or b"null") or {}
    except ValueError:
        raise Fail(400, "Неверный JSON")


OPEN = {("POST", "auth"): auth, ("POST", "authdemo"): authdemo}
ROUTES = {
    ("GET", "settings"): settings, ("GET", "routes"): routes_get, ("PUT", "routes"): routes_put,
    ("GET", "orders"): orders_get, ("PUT", "orders"): orders_put, ("PUT", "group_orders"): group_orders_put,
    ("GET", "cansellist"): cansellist, ("POST", "photo"): photo_post, ("GET", "photo"): photo_get,
    ("GET", "docs/get"): docs_get, ("GET", "products"): products, ("POST", "order_products"): order_products_post,
    ("PUT", "order_products"): order_products_put, ("PUT", "anketa"): anketa, ("POST", "geolocation"): geolocation,
    ("POST", "serviceinfo"): serviceinfo, ("POST", "save_fab_token"): save_fab_token,
}


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    store = None

    def handle_any(self):
        url = urlsplit(self.path)
        path = re.sub("^/+", "/", url.path)
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        name = path[len(API):] if path.startswith(API) else None
        try:
            key = (self.command, name)
            if key not in OPEN and key not in ROUTES:
                known = any(n == name for _, n in list(OPEN) + list(ROUTES))
                raise Fail(405 if known else 404, "Метод не поддерживается" if known else "Не найдено")
            with self.store.lock:
                user = None if key in OPEN else self.store.user(self.headers)
                result = (OPEN.get(key) or ROUTES[key])(self.store, user, parse_qs(url.query), body, self.headers)
            status = 200
            if isinstance(result, tuple):
                data, kind = result
            else:
                data = b"" if result == "" else json.dumps(result, ensure_ascii=False).encode()
                kind = "application/json; charset=utf-8"
        except Fail as e:
            status, data, kind = e.status, e.text.encode(), "text/plain; charset=utf-8"
        except Exception as e:  # a fault of the stand-in itself
            status, data, kind = 500, repr(e).encode(), "text/plain; charset=utf-8"
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    do_GET = do_POST = do_PUT = do_DELETE = handle_any


def main():
    cert, key = sys.argv[1], sys.argv[2]
    seed = sys.argv[3] if len(sys.argv) > 3 else os.path.join(os.path.dirname(os.path.abspath(__file__)), "seed.json")
    port = int(sys.argv[4]) if len(sys.argv) > 4 else 443
    with open(seed, encoding="utf-8") as f:
        Handler.store = Store(json.load(f))
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(cert, key)
    # the handshake runs in each request's thread, so one slow client does not hold up the others
    server.socket = context.wrap_socket(server.socket, server_side=True, do_handshake_on_connect=False)
    print("backend stand-in on https://127.0.0.1:%d" % port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
