CREATE TABLE IF NOT EXISTS user_gear_entity (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    remote_id TEXT,
    name TEXT,
    initial_distance REAL,
    target_distance REAL,
    purchase_date TEXT,
    current_distance REAL,
    total_time_seconds INTEGER,
    current_time_seconds INTEGER,
    total_steps INTEGER,
    retired INTEGER,
    serial_number TEXT,
    advertised_name TEXT,
    device_address TEXT,
    firmware_version TEXT,
    active_mode_time INTEGER,
    workout_mode_time INTEGER,
    workout_mode_steps INTEGER,
    workout_mode_distance REAL,
    total_distance REAL
);
CREATE INDEX IF NOT EXISTS user_gear_entity_remote_id ON user_gear_entity (remote_id);
